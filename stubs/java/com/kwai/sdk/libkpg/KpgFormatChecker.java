// Stand-in for the maker's KPG image decoder SDK (com.kwai.sdk.libkpg): tells KPG data by its
// "KPG" header.
package com.kwai.sdk.libkpg;

import com.facebook.imageformat.ImageFormat;

public class KpgFormatChecker implements ImageFormat.FormatChecker {
  private static final byte[] HEADER = {'K', 'P', 'G'};

  @Override
  public int getHeaderSize() {
    return HEADER.length;
  }

  @Override
  public ImageFormat determineFormat(byte[] headerBytes, int headerSize) {
    if (headerSize < HEADER.length) {
      return null;
    }
    for (int i = 0; i < HEADER.length; i++) {
      if (headerBytes[i] != HEADER[i]) {
        return null;
      }
    }
    return KpgImageFormats.KPG;
  }
}

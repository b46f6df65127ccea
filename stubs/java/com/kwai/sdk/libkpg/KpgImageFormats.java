// Stand-in for the maker's KPG image decoder SDK (com.kwai.sdk.libkpg): the KPG image format.
package com.kwai.sdk.libkpg;

import com.facebook.imageformat.ImageFormat;

public final class KpgImageFormats {
  public static final ImageFormat KPG = new ImageFormat("KPG", "kpg");

  private KpgImageFormats() {}
}

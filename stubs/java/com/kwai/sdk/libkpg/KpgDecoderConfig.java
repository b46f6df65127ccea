// Stand-in for the maker's KPG image decoder SDK (com.kwai.sdk.libkpg): Fresco's decoder config
// with the KPG format and decoder.
package com.kwai.sdk.libkpg;

import com.facebook.imagepipeline.decoder.ImageDecoderConfig;
import com.facebook.imagepipeline.memory.PoolFactory;

public final class KpgDecoderConfig {
  private KpgDecoderConfig() {}

  public static ImageDecoderConfig create(PoolFactory poolFactory) {
    return ImageDecoderConfig.newBuilder()
        .addDecodingCapability(KpgImageFormats.KPG, new KpgFormatChecker(), new KpgImageDecoder(poolFactory))
        .build();
  }
}

// Stand-in for the KPG image decoder's config (com.kwai.sdk.libkpg, a native decoder no registry
// serves), written from its one caller: it gives the image pipeline no extra decoder, so images
// are decoded by the pipeline's own decoders.
package com.kwai.sdk.libkpg;

import com.facebook.imagepipeline.decoder.ImageDecoderConfig;
import com.facebook.imagepipeline.memory.PoolFactory;

public final class KpgDecoderConfig {
    private KpgDecoderConfig() {
    }

    public static ImageDecoderConfig create(PoolFactory poolFactory) {
        return ImageDecoderConfig.newBuilder().build();
    }
}

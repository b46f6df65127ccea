package com.kwai.cosmicvideo.init.module;

import com.facebook.common.e.a_2;
import com.facebook.imagepipeline.memory.n;
import com.facebook.imagepipeline.memory.o;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.image.ImageCacheParams;
import com.kwai.cosmicvideo.image.ImageConfigs;
import com.kwai.cosmicvideo.image.tools.ImageDebugHelper;
import com.kwai.cosmicvideo.init.InitThreadPools;
import com.kwai.sdk.libkpg.KpgDecoderConfig;

import java.util.HashSet;

public class ImageManagerInitModule extends InitThreadPools {
  @Override public final void init(CosmicVideoApp context) {
    a_2.a(new ImageConfigs.ImageLogger());

    // This listener set is empty when it is handed to the pipeline config.
    HashSet<com.facebook.imagepipeline.h.b> requestListeners = new HashSet<>();
    // The pipeline and the KPG decoder config both get this one pool factory, so they share its
    // pools.
    o poolFactory = new o(n.a().a());
    com.facebook.drawee.a.a.b.a(context, com.facebook.imagepipeline.b.a.b.a(context, new ImageConfigs.ImageOkHttpClient())
            .a(requestListeners).a(new ImageDebugHelper())
            .a(com.facebook.cache.disk.b.a(context).a().b())
            .a(new ImageCacheParams()).a(poolFactory)
                    .a(KpgDecoderConfig.create(poolFactory))
            .a().b());
  }
}

/*
 * Configures Fresco at app init with the OkHttp pipeline backend and the app's logger, cache-key
 * factory, disk cache, memory-cache parameters and KPG decoder. The result is one global image
 * pipeline.
 */
package com.kwai.cosmicvideo.init.module;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.image.ImageCacheParams;
import com.kwai.cosmicvideo.image.ImageConfigs;
import com.kwai.cosmicvideo.image.tools.ImageDebugHelper;
import com.kwai.cosmicvideo.init.InitThreadPools;
import com.kwai.sdk.libkpg.KpgDecoderConfig;

import java.util.HashSet;

public class ImageManagerInitModule extends InitThreadPools {
  @Override public final void init(CosmicVideoApp context) {
    // The logging delegate is set before Fresco.initialize so that messages logged during setup
    // already go to ImageLogger.
    FLog.setLoggingDelegate(new ImageConfigs.ImageLogger());

    // The request-listener set is passed in empty, so no request listeners are attached.
    HashSet<RequestListener> requestListeners = new HashSet<>();
    // One PoolFactory is shared by the pipeline and the KPG decoder config, so both draw from the
    // same memory pools.
    PoolFactory poolFactory = new PoolFactory(PoolConfig.newBuilder().build());
    // Downsampling is turned on, so decoded images can be reduced toward the requested size
    // instead of being decoded at full resolution.
    Fresco.initialize(context, OkHttpImagePipelineConfigFactory.newBuilder(context, new ImageConfigs.ImageOkHttpClient())
            .setRequestListeners(requestListeners).setCacheKeyFactory(new ImageDebugHelper())
            .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context).build())
            .setBitmapMemoryCacheParamsSupplier(new ImageCacheParams()).setPoolFactory(poolFactory)
                    .setImageDecoderConfig(KpgDecoderConfig.create(poolFactory))
            // Java memory chunks and JPEG transcoder: the build ships none of Fresco's native libraries.
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
            .setDownsampleEnabled(true).build());
  }
}

/*
 * Sets up image loading at application start in three stages: the KPG decoder library, then Fresco
 * with a custom network fetcher, caches, listeners and KPG decoding, then reflective edits of
 * Fresco internals. The first two stages each catch any Throwable and report it to CrashReporter,
 * so a KPG failure does not stop Fresco from initializing. The reflective stage has no guard and
 * reads the live pipeline factory, so it needs Fresco already initialized. A single ImageConfig
 * instance feeds the network, cache-key, prefetch, decoder-type and thumbnail settings.
 */
package com.kwai.dracarys.init.module;

import android.app.Application;
import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imageformat.DefaultImageFormatChecker;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.core.ProducerSequenceFactory;
import com.facebook.imagepipeline.decoder.ImageDecoderConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.producers.BitmapMemoryCacheGetProducer;
import com.facebook.imagepipeline.producers.BitmapMemoryCacheKeyMultiplexProducer;
import com.facebook.imagepipeline.producers.BitmapMemoryCacheProducer;
import com.facebook.imagepipeline.producers.LocalVideoThumbnailProducer;
import com.facebook.imagepipeline.producers.ThreadHandoffProducer;
import com.kwai.sdk.libkpg.KpgFormatChecker;
import com.kwai.sdk.libkpg.KpgImageDecoder;
import com.kwai.sdk.libkpg.KpgImageFormats;
import com.kwai.sdk.libkpg.KpgUtil;
import com.kwai.sdk.libkpg.pool.KpgLibraryLoader;
import com.velbeno.crash.CrashReporter;
import com.velbeno.gifshow.image.FrescoHelper;
import com.velbeno.gifshow.image.ImageConfig;
import com.velbeno.gifshow.image.ImageRequestListener;
import com.velbeno.gifshow.image.cache.ImageCacheKeyFactory;
import com.velbeno.gifshow.image.cache.MemoryCacheParamsSupplier;
import com.velbeno.utility.LogUtils;
import com.velbeno.utility.reflect.ReflectionUtils;

import java.util.HashSet;
import java.util.Set;

public final class ImageInitModule extends InitModule {
    @Override
    public final void onApplicationCreate(Application application) {
        ImageConfig imageConfig = new ImageConfig();
        Context context = application;
        // HashSet drops any listener equal to one already present, so ImageRequestListener is
        // always included and config listeners can only add to it.
        Set<RequestListener> set = new HashSet<>();
        set.add(new ImageRequestListener());
        set.addAll(imageConfig.requestListeners);
        try {
            KpgLibraryLoader.init(context);
            KpgLibraryLoader.delegate = new FrescoHelper.KpgLoaderDelegate();
            KpgLibraryLoader.init(context.getApplicationContext());
            // Only kpgDecoderType 2 turns Qy265 on; any other value, including 0, turns it off.
            if (imageConfig.kpgDecoderType != 2) {
                KpgUtil.enableQy265(false, context);
            } else {
                KpgUtil.enableQy265(true, context);
            }
            // Logs the requested type next to KpgUtil's own report, so the log shows when Qy265
            // was requested but not actually enabled.
            LogUtils.d("ImageInitModule", String.format("[decodeProfile] after initKpgDecoder,  PreferenceUtil.getKpgDecoderType():%d, isQy265ActuallyEnabled:%b", imageConfig.kpgDecoderType, KpgUtil.isQy265ActuallyEnabled()));
        } catch (Throwable e) {
            LogUtils.getStackTraceString(e);
            CrashReporter.postCatchedException(e);
        }
        try {
            // One PoolFactory is shared: the pipeline receives it through setPoolFactory, and the
            // KPG decoder below is built from it.
            PoolFactory memoryPool = new PoolFactory(PoolConfig.newBuilder().build());
            ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
            builder.setNetworkFetcher(new OkHttpNetworkFetcher(new FrescoHelper.NetworkCallFactory(imageConfig.networkClient), imageConfig.networkExecutor, imageConfig.networkFetcherConfig));
            builder.setRequestListeners(set);
            // Both memory and disk lookups use keys from ImageCacheKeyFactory, shaped by
            // cacheKeyConfig instead of Fresco's default keys.
            builder.setCacheKeyFactory(new ImageCacheKeyFactory(imageConfig.cacheKeyConfig));
            DiskCacheConfig.Builder diskCacheBuilder = DiskCacheConfig.newBuilder(context);
            // 10485760 bytes is 10 × 1024 × 1024, a 10 MiB cap on the main disk cache.
            diskCacheBuilder.setMaxCacheSize(10485760L);
            builder.setMainDiskCacheConfig(diskCacheBuilder.build());
            builder.setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier(context));
            builder.setIsPrefetchEnabledSupplier(new FrescoHelper.PrefetchEnabledSupplier(imageConfig.prefetchEnabled));
            builder.setPoolFactory(memoryPool);
            // Encoded bytes are pooled in Java buffers and JPEGs resized by the Java transcoder, so
            // the pipeline needs none of Fresco's own native libraries; KPG keeps its decoder.
            builder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
            builder.setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
            // Register the KPG format checker and decoder
            ImageDecoderConfig.Builder listenerBuilder = new ImageDecoderConfig.Builder();
            ImageFormat heifFormat = KpgImageFormats.KPG;
            KpgFormatChecker kpgDecoder = new KpgFormatChecker();
            KpgImageDecoder kpgImageDecoder = new KpgImageDecoder(memoryPool);
            // Registers KPG as an extra format: the checker recognizes KPG headers, and the
            // decoder turns matching bytes into images using the shared pool.
            listenerBuilder.addDecodingCapability(heifFormat, kpgDecoder, kpgImageDecoder);
            builder.setImageDecoderConfig(listenerBuilder.build());
            builder.setDownsampleEnabled(true);
            // Fresco.initialize must have succeeded here for the reflective steps below, which
            // start from Fresco.getImagePipelineFactory().
            Fresco.initialize(context, builder.build());
        } catch (Throwable e) {
            LogUtils.getStackTraceString(e);
            CrashReporter.postCatchedException(e);
        }
        // Replace the thumbnail producer of the local video fetch sequence
        BitmapMemoryCacheProducer producer = (BitmapMemoryCacheProducer) ReflectionUtils.getField((BitmapMemoryCacheKeyMultiplexProducer) ReflectionUtils.getField((ThreadHandoffProducer) ReflectionUtils.getField((BitmapMemoryCacheGetProducer) ReflectionUtils.callMethod((ProducerSequenceFactory) ReflectionUtils.getField(Fresco.getImagePipelineFactory(), "mProducerSequenceFactory"), "getLocalVideoFileFetchSequence"), "mInputProducer"), "mInputProducer"), "mInputProducer");
        ReflectionUtils.getField((LocalVideoThumbnailProducer) ReflectionUtils.getField(producer, "mInputProducer"), "mExecutor");
        // Swaps the cache producer's input, the LocalVideoThumbnailProducer, for one built by
        // videoThumbnailProducerFactory, so the bitmap caching above it stays in place.
        ReflectionUtils.setField(producer, "mInputProducer", imageConfig.videoThumbnailProducerFactory.createProducer());
        // Extend the HEIF brands recognized by the default format checker
        String[] heifSuffixes = {"heic", "heix", "hevc", "hevx", "mif1", "msf1"};
        // Overwrites a static array, so every later format check in the process sees these six
        // brands; the field name must match Fresco's DefaultImageFormatChecker.
        ReflectionUtils.setStaticField(DefaultImageFormatChecker.class, "HEIF_HEADER_SUFFIXES", heifSuffixes);
    }
}

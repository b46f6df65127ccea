package com.kwai.cosmicvideo.image;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/** Bitmap memory cache limits: an eighth of the heap, at most 256 entries. */
public class ImageCacheParams implements Supplier<MemoryCacheParams> {
    @Override
    public MemoryCacheParams get() {
        int maxSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        return new MemoryCacheParams(maxSize, 256, maxSize / 4, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}

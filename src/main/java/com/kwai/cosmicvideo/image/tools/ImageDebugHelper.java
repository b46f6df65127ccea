package com.kwai.cosmicvideo.image.tools;

import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Cache keys by the image's path, so one picture fetched from two CDN hosts is cached once.
 * Requests with a postprocessor keep the default keys.
 */
public class ImageDebugHelper extends DefaultCacheKeyFactory {
    @Override
    public CacheKey getEncodedCacheKey(ImageRequest request, Uri sourceUri, Object callerContext) {
        return new SimpleCacheKey(keyOf(sourceUri));
    }

    static String keyOf(Uri uri) {
        return uri.getPath() == null ? uri.toString() : uri.getPath();
    }
}

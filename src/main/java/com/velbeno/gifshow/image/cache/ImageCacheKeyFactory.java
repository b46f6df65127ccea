/*
 * Replaces the image pipeline's cache keys with a picture's own key when a request carries one, so
 * the decoded, postprocessed and encoded caches all share one entry across the picture's
 * addresses. Each override asks pictureKey first and falls back to the default, address-based key
 * when it returns null. The constructor flag turns the picture-key path off for every request.
 */
package com.velbeno.gifshow.image.cache;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.cache.BitmapMemoryCacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;
import com.velbeno.gifshow.image.KwaiImageRequest;

/**
 * Caches a picture requested from one of its CDN addresses under the picture's own key, so that
 * its other addresses find it too. Other requests are cached by their address.
 */
public class ImageCacheKeyFactory extends DefaultCacheKeyFactory {
  private final boolean mByPictureKey;

  /**
   * @param byPictureKey whether the picture's key of a KwaiImageRequest is used at all
   */
  public ImageCacheKeyFactory(boolean byPictureKey) {
    mByPictureKey = byPictureKey;
  }

  /**
   * Returns the request's cacheKey only when the flag is on, the request is a KwaiImageRequest and
   * the key is non-empty. Otherwise it returns null, and null is how each caller knows to use the
   * default key; an empty key counts as absent.
   */
  private String pictureKey(ImageRequest request) {
    if (mByPictureKey && request instanceof KwaiImageRequest
        && !TextUtils.isEmpty(((KwaiImageRequest) request).cacheKey)) {
      return ((KwaiImageRequest) request).cacheKey;
    }
    return null;
  }

  @Override
  public CacheKey getBitmapCacheKey(ImageRequest request, Object callerContext) {
    String key = pictureKey(request);
    // The bitmap key keeps the resize, rotation and decode options, so one picture decoded at two
    // sizes gets two entries. The two nulls are the postprocessor fields, which a plain bitmap has
    // none of.
    return key == null ? super.getBitmapCacheKey(request, callerContext)
        : new BitmapMemoryCacheKey(key, request.getResizeOptions(), request.getRotationOptions(),
            request.getImageDecodeOptions(), null, null, callerContext);
  }

  @Override
  public CacheKey getPostprocessedBitmapCacheKey(ImageRequest request, Object callerContext) {
    String key = pictureKey(request);
    Postprocessor postprocessor = request.getPostprocessor();
    // Without a postprocessor the key is this class's own getBitmapCacheKey, so a picture key
    // still applies. Without a picture key it is the default postprocessed key.
    if (key == null || postprocessor == null) {
      return key == null ? super.getPostprocessedBitmapCacheKey(request, callerContext)
          : getBitmapCacheKey(request, callerContext);
    }
    // Both the postprocessor's cache key and its class name go into the key, so one picture run
    // through different postprocessors never shares an entry.
    return new BitmapMemoryCacheKey(key, request.getResizeOptions(), request.getRotationOptions(),
        request.getImageDecodeOptions(), postprocessor.getPostprocessorCacheKey(),
        postprocessor.getClass().getName(), callerContext);
  }

  @Override
  public CacheKey getEncodedCacheKey(ImageRequest request, Uri sourceUri, Object callerContext) {
    String key = pictureKey(request);
    // The encoded key is the picture key alone and ignores sourceUri, so bytes fetched from one
    // address are found when another address is requested.
    return key == null ? super.getEncodedCacheKey(request, sourceUri, callerContext) : new SimpleCacheKey(key);
  }
}

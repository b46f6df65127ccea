package com.velbeno.gifshow.image.request;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;
import com.velbeno.gifshow.image.KwaiImageRequest;
import com.velbeno.gifshow.image.config.ImageConfig;
import com.velbeno.gifshow.model.CDNUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * Image requests for pictures given as CDN address lists: one request per address, all cached
 * under one key.
 */
public final class ImageRequestBuilder {
  private final com.facebook.imagepipeline.request.ImageRequestBuilder mBuilder;
  private final String mCacheKey;

  private ImageRequestBuilder(CDNUrl url) {
    mBuilder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(url.mUrl));
    mCacheKey = url.mUrl;
  }

  public static ImageRequestBuilder fromCDNUrl(CDNUrl url) {
    return new ImageRequestBuilder(url);
  }

  public ImageRequestBuilder setImageConfig(ImageConfig config) {
    mBuilder.setImageDecodeOptions(ImageDecodeOptions.newBuilder().setBitmapConfig(config.bitmapConfig).build());
    return this;
  }

  public ImageRequestBuilder setResizeOptions(ResizeOptions resizeOptions) {
    mBuilder.setResizeOptions(resizeOptions);
    return this;
  }

  public ImageRequestBuilder setCacheChoice(ImageRequest.CacheChoice cacheChoice) {
    mBuilder.setCacheChoice(cacheChoice);
    return this;
  }

  public KwaiImageRequest build() {
    return new KwaiImageRequest(mBuilder, mCacheKey);
  }

  /**
   * One request per address that has a url, decoded at about width x height when both are set.
   *
   * @param theOne the address the picture is known by; empty for the first one
   * @param key    the cache key of the decoded picture (it names the size too)
   */
  public static ImageRequest[] buildRequests(@Nullable CDNUrl[] urls, @Nullable String theOne, String key,
      @Nullable Postprocessor postprocessor, @Nullable ImageRequest.CacheChoice cacheChoice,
      int width, int height, int sizeAdjust, @Nullable RequestListener listener) {
    List<ImageRequest> requests = new ArrayList<>();
    if (urls == null) {
      return new ImageRequest[0];
    }
    for (CDNUrl url : urls) {
      if (url == null || TextUtils.isEmpty(url.mUrl)) {
        continue;
      }
      com.facebook.imagepipeline.request.ImageRequestBuilder builder =
          com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(url.mUrl))
              .setPostprocessor(postprocessor)
              .setCacheChoice(cacheChoice == null ? ImageRequest.CacheChoice.DEFAULT : cacheChoice)
              .setRequestListener(listener);
      if (width > 0 && height > 0) {
        builder.setResizeOptions(new ResizeOptions(width, height));
      }
      requests.add(new KwaiImageRequest(builder, TextUtils.isEmpty(key) ? getCacheKey(urls, theOne) : key));
    }
    return requests.toArray(new ImageRequest[0]);
  }

  /**
   * The address a picture is known by: theOne when given, else its first address ("" if none).
   */
  public static String getCacheKey(@Nullable CDNUrl[] urls, @Nullable String theOne) {
    if (!TextUtils.isEmpty(theOne)) {
      return theOne;
    }
    return urls == null || urls.length == 0 || urls[0] == null || urls[0].mUrl == null ? "" : urls[0].mUrl;
  }

  public static String getCacheKeyFromList(@Nullable List<CDNUrl> urls, @Nullable String theOne) {
    return getCacheKey(urls == null ? null : urls.toArray(new CDNUrl[0]), theOne);
  }
}

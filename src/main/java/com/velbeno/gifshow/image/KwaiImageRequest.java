package com.velbeno.gifshow.image;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * An image request that carries the key its picture is cached under: the same for every CDN
 * address of one picture at one size.
 */
public class KwaiImageRequest extends ImageRequest {
  public final String cacheKey;

  public KwaiImageRequest(ImageRequestBuilder builder, String cacheKey) {
    super(builder);
    this.cacheKey = cacheKey;
  }
}

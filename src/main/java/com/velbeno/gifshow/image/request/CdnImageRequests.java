package com.velbeno.gifshow.image.request;

import android.support.annotation.Nullable;

import com.facebook.imagepipeline.request.ImageRequest;
import com.velbeno.gifshow.model.CDNUrl;

/** Requests for a picture known by its CDN addresses, one per address, at its own size. */
public final class CdnImageRequests {
  private CdnImageRequests() {
  }

  public static ImageRequest[] buildRequests(@Nullable CDNUrl[] urls) {
    return ImageRequestBuilder.buildRequests(urls, null, null, null, null, 0, 0, 0, null);
  }
}

/*
 * Turns CDN addresses, a single url or a local file into Fresco image requests, with resize
 * options when both sides are given. It binds them through a controller that shows the first
 * request able to supply an image. Each bind builds the controller from the current one, and with
 * no usable request the view is given a null controller. Placeholder and overlay drawables go
 * straight to the view's hierarchy.
 */
package com.velbeno.gifshow.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A Fresco image view that shows a picture given as several CDN addresses: the addresses are
 * tried in order and the first one that loads is shown.
 */
public class KwaiImageView extends SimpleDraweeView {
  public KwaiImageView(Context context) {
    super(context);
  }

  public KwaiImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public KwaiImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void bindUrls(@Nullable List<CDNUrl> urls) {
    // A null list becomes a null array, which bindResizedUrls treats as having no addresses.
    bindUrls(urls == null ? null : urls.toArray(new CDNUrl[0]));
  }

  public void bindUrls(@Nullable CDNUrl[] urls) {
    // 0 x 0 means no resize options, so the picture decodes at its full size.
    bindResizedUrls(urls, 0, 0);
  }

  /**
   * The picture is decoded at about width x height (unless either is 0), not at its full size.
   */
  public void bindResizedUrls(@Nullable CDNUrl[] urls, int width, int height) {
    List<ImageRequest> requests = new ArrayList<>();
    if (urls != null) {
      for (CDNUrl url : urls) {
        // Null entries and empty addresses are skipped. For example, three addresses with one
        // empty give two requests, tried in their given order.
        if (url != null && !TextUtils.isEmpty(url.mUrl)) {
          requests.add(buildRequest(Uri.parse(url.mUrl), width, height));
        }
      }
    }
    // An empty array makes createControllerBuilder return null, so the view ends up with no
    // controller.
    bindRequests(requests.toArray(new ImageRequest[0]));
  }

  public void bindUrl(@Nullable String url) {
    // A null or empty url gives no request, which leaves the view with a null controller.
    bindRequests(TextUtils.isEmpty(url) ? new ImageRequest[0]
        : new ImageRequest[] {buildRequest(Uri.parse(url), 0, 0)});
  }

  public void setImageFile(@Nullable File file, int width, int height) {
    bindRequests(file == null ? new ImageRequest[0]
        : new ImageRequest[] {buildRequest(Uri.fromFile(file), width, height)});
  }

  private void bindRequests(ImageRequest[] requests) {
    PipelineDraweeControllerBuilder builder = createControllerBuilder(null, null, requests);
    // A null builder means there was no request to show.
    setController(builder == null ? null : builder.build());
  }

  private static ImageRequest buildRequest(Uri uri, int width, int height) {
    ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
    // Both sides must be positive. For example, 200 x 0 gets no resize options at all, not a limit
    // on width alone.
    if (width > 0 && height > 0) {
      builder.setResizeOptions(new ResizeOptions(width, height));
    }
    return builder.build();
  }

  /**
   * A controller builder that tries the requests in order, or null when there is none. The request
   * listener hears the events of each request.
   */
  @Nullable
  public PipelineDraweeControllerBuilder createControllerBuilder(
      @Nullable ControllerListener<ImageInfo> controllerListener,
      @Nullable RequestListener requestListener,
      @Nullable ImageRequest[] requests) {
    if (requests == null || requests.length == 0) {
      return null;
    }
    if (requestListener != null) {
      for (int i = 0; i < requests.length; i++) {
        // Each request is rebuilt with the listener attached and written back into the caller's
        // array, so after this call the caller's array holds the new requests.
        requests[i] = ImageRequestBuilder.fromRequest(requests[i]).setRequestListener(requestListener).build();
      }
    }
    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
    // Passing the current controller lets Fresco reuse it rather than make a new one on every
    // bind.
    builder.setOldController(getController())
        .setControllerListener(controllerListener)
        .setFirstAvailableImageRequests(requests);
    return builder;
  }

  public void setPlaceHolderImage(@DrawableRes int resId) {
    getHierarchy().setPlaceholderImage(resId);
  }

  public void setPlaceHolderImage(@Nullable Drawable drawable) {
    getHierarchy().setPlaceholderImage(drawable);
  }

  public void setForegroundDrawable(@Nullable Drawable drawable) {
    getHierarchy().setOverlayImage(drawable);
  }
}

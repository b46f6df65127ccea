/*
 * Fetches a decoded bitmap through the Fresco pipeline and reports it once to an ImageCallback as
 * a drawable of its own, or null when the bitmap is missing or the fetch fails.
 */
package com.velbeno.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;

/** Fetches a decoded image through the Fresco pipeline and hands a copy of it to a callback. */
public final class ImageFetcher {
  private ImageFetcher() {
  }

  public static void fetch(ImageRequest request, ImageCallback callback) {
    // With the caller-thread executor, the callback runs on whatever thread delivers the result.
    Fresco.getImagePipeline().fetchDecodedImage(request, null).subscribe(new BaseBitmapDataSubscriber() {
      @Override
      protected void onNewResultImpl(@Nullable Bitmap bitmap) {
        // The bitmap is copied because the pipeline may release it after this method returns; the
        // copy is immutable.
        callback.onImageLoaded(bitmap == null ? null : new BitmapDrawable(null, bitmap.copy(bitmap.getConfig(), false)));
      }

      @Override
      protected void onFailureImpl(DataSource dataSource) {
        callback.onImageLoaded(null);
      }
    }, CallerThreadExecutor.getInstance());
  }
}

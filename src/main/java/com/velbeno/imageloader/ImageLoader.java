/*
 * Loads an image through the Fresco pipeline and reports the start, the progress and the decoded
 * result to an ImageLoadCallback.
 */
package com.velbeno.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Loads an image through the image pipeline into a drawable of its own (a copy of the decoded
 * bitmap, which the pipeline may recycle). A failed load reports nothing after onLoadStarted.
 */
public final class ImageLoader {
  private ImageLoader() {
  }

  public static void load(ImageRequest request, ImageLoadCallback callback) {
    // Reported on the caller's thread before the fetch begins, so it comes before every later
    // event.
    callback.onLoadStarted();
    DataSource<CloseableReference<CloseableImage>> source =
        Fresco.getImagePipeline().fetchDecodedImage(request, null);
    // Callbacks run on the main thread, at once if the result already arrives there.
    source.subscribe(new BaseBitmapDataSubscriber() {
      @Override
      protected void onNewResultImpl(@Nullable Bitmap bitmap) {
        // A null bitmap is passed on as null; the system resources set the drawable's density.
        callback.onLoadSuccess(bitmap == null ? null
            : new BitmapDrawable(Resources.getSystem(), bitmap.copy(bitmap.getConfig(), false)));
      }

      @Override
      protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
      }

      @Override
      public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // The pipeline reports progress from 0 to 1.
        callback.onProgress(dataSource.getProgress());
      }
    }, UiThreadImmediateExecutorService.getInstance());
  }
}

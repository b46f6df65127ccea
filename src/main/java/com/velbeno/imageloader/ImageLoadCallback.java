package com.velbeno.imageloader;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

/** What a load by ImageLoader reports, on the main thread. */
public interface ImageLoadCallback {
  void onLoadStarted();

  void onLoadSuccess(@Nullable Drawable drawable);

  void onProgress(float progress);
}

package com.velbeno.image;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

/** Gets a fetched image, or null when it could not be fetched. */
public interface ImageCallback {
  void onImageLoaded(@Nullable Drawable drawable);
}

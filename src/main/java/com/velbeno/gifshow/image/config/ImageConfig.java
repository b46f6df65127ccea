package com.velbeno.gifshow.image.config;

import android.graphics.Bitmap;

/**
 * How the pictures of one kind are decoded.
 */
public final class ImageConfig {
  /** Covers have no transparency, so they are decoded at half the memory. */
  public static final ImageConfig COVER_CONFIG = new ImageConfig(Bitmap.Config.RGB_565);

  public final Bitmap.Config bitmapConfig;

  private ImageConfig(Bitmap.Config bitmapConfig) {
    this.bitmapConfig = bitmapConfig;
  }
}

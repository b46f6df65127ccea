package com.velbeno.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView whose detaching does not crash when its surface has already been released by
 * the player.
 */
public class SafeTextureView extends TextureView {
  public SafeTextureView(Context context) {
    super(context);
  }

  public SafeTextureView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onDetachedFromWindow() {
    try {
      super.onDetachedFromWindow();
    } catch (RuntimeException released) {
      // The surface was released while still attached; there is nothing left to free.
    }
  }
}

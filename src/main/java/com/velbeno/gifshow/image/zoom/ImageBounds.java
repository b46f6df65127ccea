package com.velbeno.gifshow.image.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Keeps a zoomed image over the bounds it must cover (e.g. a crop window).
 */
public final class ImageBounds {
  /** The bounds the image must cover, in view coordinates. */
  public interface BoundsProvider {
    RectF getCropBounds();
  }

  private ImageBounds() {
  }

  /** The smallest scale at which an image of the given size covers the bounds. */
  public static float coverScale(float imageWidth, float imageHeight, RectF bounds) {
    return Math.max(bounds.width() / imageWidth, bounds.height() / imageHeight);
  }

  /** Moves the matrix so that the displayed image leaves no part of the bounds uncovered. */
  public static void clamp(Matrix matrix, RectF displayRect, RectF bounds) {
    float dx = 0;
    float dy = 0;
    if (displayRect.left > bounds.left) {
      dx = bounds.left - displayRect.left;
    } else if (displayRect.right < bounds.right) {
      dx = bounds.right - displayRect.right;
    }
    if (displayRect.top > bounds.top) {
      dy = bounds.top - displayRect.top;
    } else if (displayRect.bottom < bounds.bottom) {
      dy = bounds.bottom - displayRect.bottom;
    }
    matrix.postTranslate(dx, dy);
  }
}

/*
 * Shows a bitmap through an image matrix that pinch and drag gestures change. update() sets the
 * starting scale, stores it as minScale and centres the image on the bounds. Each gesture
 * post-multiplies the shared matrix, and applyMatrix clamps the matrix to the bounds when auto min
 * scale is on before handing it to the view. Zoom stays between minScale and four times it.
 * setImageFile samples large files down by powers of two before decoding them.
 */
package com.velbeno.gifshow.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.velbeno.gifshow.image.zoom.ImageBounds;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An image that can be moved and pinch-zoomed. It starts centred on the bounds of its provider
 * (the whole view without one) and always covers them; with auto min scale it never zooms out past
 * covering them.
 */
public class KwaiZoomImageView extends AppCompatImageView {
  private static final float MAX_SCALE = 4f;
  private final Matrix matrix = new Matrix();
  private final RectF displayRect = new RectF();
  private ImageBounds.BoundsProvider boundsProvider;
  private boolean autoSetMinScale;
  private float minScale = 1f;
  private final ScaleGestureDetector scaleDetector;
  private final GestureDetector dragDetector;

  public KwaiZoomImageView(Context context) {
    this(context, null);
  }

  public KwaiZoomImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ScaleType.MATRIX);
    scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        float scale = currentScale();
        // Clamps the gesture's factor so the scale that results stays within minScale to
        // 4·minScale. For example, with minScale 0.5 and current scale 1.8, a factor of 1.5 would
        // reach 2.7, so it is capped at 2.0/1.8 ≈ 1.11 to land on 2.0.
        float factor = Math.max(minScale / scale, Math.min(MAX_SCALE * minScale / scale, detector.getScaleFactor()));
        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        applyMatrix();
        return true;
      }
    });
    dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // onScroll distances are the old position minus the new one, so they are negated to move
        // the image with the finger.
        matrix.postTranslate(-distanceX, -distanceY);
        applyMatrix();
        return true;
      }
    });
  }

  public void setBoundsProvider(ImageBounds.BoundsProvider boundsProvider) {
    this.boundsProvider = boundsProvider;
  }

  public void setAutoSetMinScale(boolean autoSetMinScale) {
    this.autoSetMinScale = autoSetMinScale;
  }

  /**
   * Shows the image file, decoded down to at most maxWidth by maxHeight (0: no limit).
   */
  public void setImageFile(File file, int maxWidth, int maxHeight) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // The first pass reads only the image's size into options and decodes no pixels.
    options.inJustDecodeBounds = true;
    decode(file, options);
    int sample = 1;
    // Doubles the sample until both sides fit. For example, 4000x3000 with max 1080x1920: 4000/2 =
    // 2000 is still too wide, while 4000/4 = 1000 and 3000/4 = 750 fit, so the sample is 4.
    while ((maxWidth > 0 && options.outWidth / sample > maxWidth)
        || (maxHeight > 0 && options.outHeight / sample > maxHeight)) {
      sample *= 2;
    }
    options.inJustDecodeBounds = false;
    options.inSampleSize = sample;
    setImageBitmap(decode(file, options));
    update();
  }

  private static Bitmap decode(File file, BitmapFactory.Options options) {
    try (InputStream in = new FileInputStream(file)) {
      return BitmapFactory.decodeStream(in, null, options);
    } catch (IOException e) {
      // A read error gives null, as a failed BitmapFactory decode does.
      return null;
    }
  }

  /** Puts the image back at its least scale, centred on the bounds. */
  public void update() {
    Drawable drawable = getDrawable();
    RectF bounds = bounds();
    // With no image, empty bounds or no intrinsic size (a colour drawable reports -1), there is
    // nothing to fit, so the matrix is left unchanged.
    if (drawable == null || bounds.isEmpty() || drawable.getIntrinsicWidth() <= 0) {
      return;
    }
    float width = drawable.getIntrinsicWidth();
    float height = drawable.getIntrinsicHeight();
    // With auto min scale, the image is scaled to cover the bounds; otherwise it fits inside the
    // view. For example, 1000x500 in a 500x800 view gives min(0.5, 1.6) = 0.5.
    minScale = autoSetMinScale ? ImageBounds.coverScale(width, height, bounds)
        : Math.min(getWidth() / width, getHeight() / height);
    matrix.setScale(minScale, minScale);
    // Shifting by the bounds' centre minus half the scaled size puts the image's centre on the
    // bounds' centre.
    matrix.postTranslate(bounds.centerX() - width * minScale / 2, bounds.centerY() - height * minScale / 2);
    applyMatrix();
  }

  /** Where the image is drawn, in view coordinates; null without an image. */
  public RectF getDisplayRect() {
    Drawable drawable = getDrawable();
    if (drawable == null) {
      return null;
    }
    // displayRect is reused on every call, so callers get the same object each time and must copy
    // it to keep a value.
    displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    matrix.mapRect(displayRect);
    return displayRect;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    scaleDetector.onTouchEvent(event);
    dragDetector.onTouchEvent(event);
    // Both detectors see every event, and returning true keeps the rest of each gesture coming to
    // this view.
    return true;
  }

  private RectF bounds() {
    // Without a provider, the bounds are a new rect covering the whole view.
    return boundsProvider != null ? boundsProvider.getCropBounds() : new RectF(0, 0, getWidth(), getHeight());
  }

  private float currentScale() {
    float[] values = new float[9];
    matrix.getValues(values);
    return values[Matrix.MSCALE_X];
  }

  private void applyMatrix() {
    // Only with auto min scale is the matrix clamped to the bounds; otherwise a drag can move the
    // image past them.
    if (autoSetMinScale && getDisplayRect() != null) {
      ImageBounds.clamp(matrix, getDisplayRect(), bounds());
    }
    setImageMatrix(matrix);
  }
}

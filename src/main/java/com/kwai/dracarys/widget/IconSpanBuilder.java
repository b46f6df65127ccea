package com.kwai.dracarys.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.ReplacementSpan;

import com.kwai.cosmicvideo.R;

/**
 * The settings of an icon put into a text: which drawable, whether it follows the text size, and
 * the gaps before and after it.
 */
public final class IconSpanBuilder {
  public final Context mContext;
  public int drawableRes = R.drawable.comment_author_badge;
  public boolean alignDrawable = true;
  public int drawableMarginLeft;
  public int drawableMarginRight;

  public IconSpanBuilder(Context context) {
    mContext = context;
  }

  /** The drawable, or null for no resource. */
  public static Drawable getDrawable(Context context, int res) {
    return res == 0 ? null : ContextCompat.getDrawable(context, res);
  }

  /** An empty gap of the given width in pixels. */
  public final class SpaceSpan extends ReplacementSpan {
    private final int width;

    public SpaceSpan(int width) {
      this.width = width;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
      return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
        int bottom, Paint paint) {
    }
  }
}

/*
 * Draws a progress ring with a filled pie wedge inside it; setPercent clamps the value and
 * redraws, and onDraw sizes everything from the view's current size.
 */
package com.velbeno.gifshow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.kuaishou.common.ui.R;

/**
 * A ring with a pie sector inside it that grows clockwise from the top with the percent (0..100).
 */
public class SectorProgressView extends View {
  private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF mBounds = new RectF();
  private float mPercent;

  public SectorProgressView(Context context) {
    this(context, null);
  }

  public SectorProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mPaint.setColor(getResources().getColor(R.color.sector_progress_color));
  }

  public void setPercent(float percent) {
    // For example, 150 becomes 100 and -5 becomes 0.
    mPercent = Math.max(0, Math.min(100, percent));
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // A 200 by 200 view gets a 10 px ring on bounds from 10 to 190; the wedge is inset 20 more,
    // from 30 to 170.
    float stroke = Math.min(getWidth(), getHeight()) / 20f;
    mBounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setStrokeWidth(stroke);
    canvas.drawOval(mBounds, mPaint);
    mBounds.inset(stroke * 2, stroke * 2);
    mPaint.setStyle(Paint.Style.FILL);
    // Starting at -90 degrees puts the wedge's edge at the top; 25 percent sweeps 90 degrees
    // clockwise.
    canvas.drawArc(mBounds, -90, 360 * mPercent / 100, true, mPaint);
  }
}

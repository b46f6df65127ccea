/*
 * Defines a ListView whose measured height is capped at a pixel maximum taken from the
 * max_height_list_view styleable attribute. Every constructor chains to the three-argument one,
 * which calls init to read the cap once, and onMeasure then clamps whatever height the superclass
 * measured.
 */
package com.kwai.middleware.azeroth.upgrade;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.kwai.middleware.azeroth.R;

public class AzerothMaxHeightListView extends ListView {

  private int maxHeight;

  public AzerothMaxHeightListView(Context context) {
    this(context, null);
  }

  public AzerothMaxHeightListView(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.listViewStyle);
  }

  public AzerothMaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AzerothMaxHeightListView);
    // Without the attribute the cap defaults to 0, so onMeasure would then clamp the height to 0.
    maxHeight = typedArray.getDimensionPixelSize(R.styleable.AzerothMaxHeightListView_max_height_list_view, 0);
    typedArray.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The superclass pass has to run first so getMeasuredWidth and getMeasuredHeight hold real
    // values to clamp.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int finalWidth = getMeasuredWidth();
    int finalHeight = getMeasuredHeight();
    // For example, with maxHeight 500, a measured height of 800 becomes 500, while 300 stays 300;
    // the width passes through unchanged.
    finalHeight = finalHeight > maxHeight ? maxHeight : finalHeight;
    setMeasuredDimension(finalWidth, finalHeight);
  }
}

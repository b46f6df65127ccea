package com.velbeno.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list that draws its own fading edges: the framework's are turned off, and subclasses paint
 * theirs after drawing.
 */
public class CustomFadeEdgeRecyclerView extends RecyclerView {
  public CustomFadeEdgeRecyclerView(Context context) {
    this(context, null);
  }

  public CustomFadeEdgeRecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CustomFadeEdgeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setVerticalFadingEdgeEnabled(false);
    setHorizontalFadingEdgeEnabled(false);
  }
}

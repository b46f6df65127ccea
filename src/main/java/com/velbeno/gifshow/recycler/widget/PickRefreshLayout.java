/*
 * A SwipeRefreshLayout with the code and XML constructors, so it can be built in code or inflated
 * from a layout.
 */
package com.velbeno.gifshow.recycler.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh frame around a list.
 */
public class PickRefreshLayout extends SwipeRefreshLayout {
  public PickRefreshLayout(Context context) {
    super(context);
  }

  public PickRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}

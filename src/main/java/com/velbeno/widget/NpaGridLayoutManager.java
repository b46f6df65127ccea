package com.velbeno.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid without predictive item animations, which break when the adapter changes its items
 * under a running layout.
 */
public class NpaGridLayoutManager extends GridLayoutManager {
  public NpaGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
  }

  @Override
  public boolean supportsPredictiveItemAnimations() {
    return false;
  }
}

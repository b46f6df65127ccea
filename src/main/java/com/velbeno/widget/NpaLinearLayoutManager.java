package com.velbeno.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A linear list without predictive item animations, which break when the adapter changes its
 * items under a running layout.
 */
public class NpaLinearLayoutManager extends LinearLayoutManager {
  public NpaLinearLayoutManager(Context context) {
    super(context);
  }

  public NpaLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  @Override
  public boolean supportsPredictiveItemAnimations() {
    return false;
  }
}

package com.velbeno.gifshow.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that takes a burst of clicks as one: a click within 500 ms of the last one it
 * passed on is dropped.
 */
public abstract class SafeClickListener implements View.OnClickListener {
  private static final long MIN_INTERVAL_MS = 500;
  private long mLastClickTime = -MIN_INTERVAL_MS;

  @Override
  public final void onClick(View view) {
    long now = SystemClock.elapsedRealtime();
    if (now - mLastClickTime >= MIN_INTERVAL_MS) {
      mLastClickTime = now;
      doClick(view);
    }
  }

  public abstract void doClick(View view);
}

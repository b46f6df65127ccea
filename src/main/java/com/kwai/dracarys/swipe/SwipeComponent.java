package com.kwai.dracarys.swipe;

/**
 * Swiping back of one activity. Each reason to turn it off is a flag; the activity swipes back
 * only while no flag is set.
 */
public final class SwipeComponent {
  static final int FLAG_EDGE = 1 << 8;

  private final SwipeLayout swipeLayout;
  private int disabledFlags;

  SwipeComponent(SwipeLayout swipeLayout) {
    this.swipeLayout = swipeLayout;
  }

  public void setSwipeEnabled(boolean enabled, int flag) {
    disabledFlags = enabled ? disabledFlags & ~flag : disabledFlags | flag;
    swipeLayout.setEnabled(disabledFlags == 0);
  }
}

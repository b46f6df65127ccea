package com.kwai.dracarys.swipe;

import android.app.Activity;

/**
 * Sets up swiping back on an activity's swipe layout.
 */
public final class SwipeComponentFactory {
  private SwipeComponentFactory() {
  }

  /** Without edge swipe the activity does not swipe back at all. */
  public static SwipeComponent create(Activity activity, SwipeLayout swipeLayout,
      SwipeHandler handler, boolean edgeSwipeEnabled) {
    swipeLayout.setSwipeHandler(handler);
    SwipeComponent component = new SwipeComponent(swipeLayout);
    component.setSwipeEnabled(edgeSwipeEnabled, SwipeComponent.FLAG_EDGE);
    return component;
  }
}

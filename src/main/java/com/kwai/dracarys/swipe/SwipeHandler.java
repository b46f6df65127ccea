package com.kwai.dracarys.swipe;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Takes over the touches, drawing and scrolling of a SwipeLayout of the classes it handles.
 */
public interface SwipeHandler {
  boolean shouldHandle(Class<?> layoutClass);

  boolean onInterceptTouchEvent(MotionEvent event);

  boolean onTouchEvent(MotionEvent event);

  void draw(Canvas canvas);

  void computeScroll();
}

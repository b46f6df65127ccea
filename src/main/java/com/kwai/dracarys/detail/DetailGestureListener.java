/*
 * Callbacks for taps, touch-down, and requests to move to the next or previous item on a detail
 * view; each returns a boolean.
 */
package com.kwai.dracarys.detail;

import android.view.MotionEvent;

public abstract interface DetailGestureListener
{
  public abstract boolean onDoubleTap(MotionEvent paramMotionEvent);
  
  public abstract boolean onNextRequested();
  
  public abstract boolean onPreviousRequested();
  
  public abstract boolean onSingleTapUp(MotionEvent paramMotionEvent);
  
  public abstract boolean onTouchDown(MotionEvent paramMotionEvent);
}

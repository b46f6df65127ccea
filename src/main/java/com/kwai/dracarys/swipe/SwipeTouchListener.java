/*
 * Declares touch callbacks with the same signatures as a view's intercept and touch-event methods.
 */
package com.kwai.dracarys.swipe;

import android.view.MotionEvent;

public interface SwipeTouchListener {

    boolean onInterceptTouchEvent(MotionEvent event);

    boolean onTouchEvent(MotionEvent event);
}

package com.kwai.dracarys.crossswipe;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes only non-positive offsets on to the base class.
 */
public final class CrossSwipeDragCallback extends g.a.a.a.a.a_2 {

    public CrossSwipeDragCallback(g.a.a.a.a.a.c_2 swipeDispatchTo) {
        super(swipeDispatchTo);
    }

    private CrossSwipeDragCallback(g.a.a.a.a.a.c_2 swipeDispatchTo, float swipeEscapeVelocity, float maxSwipeVelocity, float swipeTriggerThreshold) {
        super(swipeDispatchTo, swipeEscapeVelocity, maxSwipeVelocity, swipeTriggerThreshold);
    }

    @Override
    protected final void w(View swipingViewRoot, float dX) {
        // Positive offsets are dropped silently, so a drag that way never reaches the base class.
        if (dX <= 0) {
            super.w(swipingViewRoot, dX);
        }
    }

    @Override
    protected final void a(View swipingViewRoot, float dX, MotionEvent ev) {
        // Same rule as in w: a positive dX is ignored.
        if (dX <= 0) {
            super.a(swipingViewRoot, dX, ev);
        }
    }
}

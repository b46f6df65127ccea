/*
 * Wraps the vertical over-scroll bounce decorator around the view that the given adapter exposes,
 * and filters both translate hooks by the sign of the offset.
 */
package com.kwai.dracarys.crossswipe;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes only non-positive offsets on to the base class.
 */
public final class CrossSwipeDragCallback extends me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator {

    /**
     * Leaves the escape velocity, maximum velocity and trigger threshold at the base decorator's
     * defaults.
     */
    public CrossSwipeDragCallback(me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter swipeDispatchTo) {
        super(swipeDispatchTo);
    }

    /**
     * Private, so outside code can never pass custom tuning values.
     */
    private CrossSwipeDragCallback(me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter swipeDispatchTo, float swipeEscapeVelocity, float maxSwipeVelocity, float swipeTriggerThreshold) {
        super(swipeDispatchTo, swipeEscapeVelocity, maxSwipeVelocity, swipeTriggerThreshold);
    }

    @Override
    protected final void translateView(View swipingViewRoot, float dX) {
        // With dX of -12 the view is translated by -12; with dX of 5 nothing moves.
        if (dX <= 0) {
            super.translateView(swipingViewRoot, dX);
        }
    }

    @Override
    protected final void translateViewAndEvent(View swipingViewRoot, float dX, MotionEvent ev) {
        // Same rule as in translateView: a positive dX is ignored.
        if (dX <= 0) {
            super.translateViewAndEvent(swipingViewRoot, dX, ev);
        }
    }
}

/*
 * FrameLayout that slides its content view with a ViewDragHelper tracking only the left edge. An
 * edge drag captures the content, and release settles it fully out or back. When the content
 * reaches the full width, mActivity is finished without a transition. With swiping disabled or no
 * content view set, touches get the normal FrameLayout handling.
 */
package com.kwai.yoda.translucent;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Wraps a screen's content so that dragging it from the left edge past a third of the width (or
 * flinging it right) slides it out and finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Set from outside. While it is null, a full swipe leaves the content off screen without
     * finishing anything.
     */
    public Activity mActivity;
    private View contentView;
    private boolean swipeBackEnable = true;
    private final ViewDragHelper dragHelper;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeBackEnable && contentView != null && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeBackEnable || contentView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // A touch on the content itself never starts a drag. Only onEdgeDragStarted captures
            // it, so a swipe must begin at the left edge.
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            dragHelper.captureChildView(contentView, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content's left between 0 and the full width, so it can only move right and
            // never past the edge.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            // Example: on a layout 1080 px wide, a release beyond 360 px slides out; integer
            // division drops any remainder of the third. A rightward fling faster than eight times
            // the helper's minimum velocity slides out too.
            boolean out = child.getLeft() > getWidth() / 3 || xvel > dragHelper.getMinVelocity() * 8;
            dragHelper.settleCapturedViewAt(out ? getWidth() : 0, 0);
            // settleCapturedViewAt only starts the animation. invalidate leads to computeScroll,
            // which keeps stepping it with continueSettling.
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // isFinishing prevents a second finish when more position updates arrive at full
            // width. overridePendingTransition(0, 0) drops the exit animation, since the content
            // has already slid away.
            if (left >= getWidth() && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }
    }
}

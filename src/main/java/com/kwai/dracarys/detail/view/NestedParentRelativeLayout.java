package com.kwai.dracarys.detail.view;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The comment panel's frame: when its list is scrolled to the top, dragging further down moves the
 * frame down (each move is reported); a release after a quarter of its height dismisses it.
 */
public class NestedParentRelativeLayout extends RelativeLayout implements NestedScrollingParent {

    public interface OnMoveListener {
        void onMove(int move);
    }

    public interface OnDragListener {
        void onDragDismiss();
    }

    private OnMoveListener onMoveListener;
    private OnDragListener onDragListener;
    private int offset;

    public NestedParentRelativeLayout(Context context) {
        super(context);
    }

    public NestedParentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTopChangeListener(OnMoveListener listener) {
        onMoveListener = listener;
    }

    public void setOnDragListener(OnDragListener listener) {
        onDragListener = listener;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Moving back up first takes back the frame's own offset.
        if (dy > 0 && offset > 0) {
            int used = Math.min(dy, offset);
            moveTo(offset - used);
            consumed[1] = used;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // What the list could not scroll down any more moves the frame.
        if (dyUnconsumed < 0) {
            moveTo(offset - dyUnconsumed);
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        if (offset > getHeight() / 4 && onDragListener != null) {
            onDragListener.onDragDismiss();
        }
        moveTo(0);
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        setTranslationY(offset);
        if (onMoveListener != null) {
            onMoveListener.onMove(offset);
        }
    }
}

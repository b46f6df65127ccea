/*
 * A staggered grid layout manager that keeps the base class's layout behaviour but swallows any
 * exception thrown during vertical scrolling or a scroll-state change.
 */
package com.kwai.cosmicvideo.recycler.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class KwaiStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public KwaiStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public KwaiStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A failed scroll reports 0 pixels consumed, so the RecyclerView treats the gesture as
        // having moved nothing instead of crashing.
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception ignore) {
        }
        return 0;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Exceptions from the base class's state handling are dropped; otherwise the new state is
        // passed through unchanged.
        try {
            super.onScrollStateChanged(state);
        } catch (Exception ignore) {
        }
    }
}

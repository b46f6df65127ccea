/*
 * Spaces photo tiles in a grid. Each tile gets the full spacing on top and half of it on each side
 * that faces a neighbour, with none on the grid's outer left and right edges. Header rows get no
 * offsets.
 */
package com.kwai.dracarys.profile;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;

public final class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpacing;
    private final int mSpanCount;
    private HeaderFooterAdapter mHeaderAdapter;

    public GridSpaceItemDecoration(int spacing, HeaderFooterAdapter headerAdapter) {
        mSpacing = spacing;
        // This constructor always assumes 3 columns, matching the profile grid.
        mSpanCount = 3;
        mHeaderAdapter = headerAdapter;
    }

    /** A grid without header views. */
    public GridSpaceItemDecoration(int spacing, int spanCount) {
        mSpacing = spacing;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        int headerCount = mHeaderAdapter != null ? mHeaderAdapter.getHeaderCount() : 0;
        // Positions are shifted past the headers; headers land below 0 and keep the zero offsets
        // that super sets.
        position -= headerCount;
        if (position < 0) return;

        outRect.top = mSpacing;

        // Example with spacing 12 and 3 columns: column 0 gets left 0 and right 6, column 1 left 6
        // and right 6, column 2 left 6 and right 0. With an odd spacing, integer division drops
        // the remainder.
        if ((position % mSpanCount) == 0) {
            outRect.left = 0;
        } else {
            outRect.left = mSpacing / 2;
        }

        if ((position % mSpanCount) == (mSpanCount - 1)) {
            outRect.right = 0;
        } else {
            outRect.right = mSpacing / 2;
        }
    }
}

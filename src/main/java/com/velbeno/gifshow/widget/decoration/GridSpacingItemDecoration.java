package com.velbeno.gifshow.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Spacing of a vertical grid of spanCount columns: spacing pixels between cells, horizontalEdge
 * pixels left of the first and right of the last column, verticalEdge pixels above the first row.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
  private final int mSpanCount;
  private final int mHorizontalEdge;
  private final int mVerticalEdge;
  private final int mSpacing;

  public GridSpacingItemDecoration(int spanCount, int horizontalEdge, int verticalEdge, int spacing) {
    mSpanCount = spanCount;
    mHorizontalEdge = horizontalEdge;
    mVerticalEdge = verticalEdge;
    mSpacing = spacing;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    int column = position % mSpanCount;
    if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
      column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
    }
    // Each column gives up the same width: the edges and the gaps spread evenly over the cells.
    int total = 2 * mHorizontalEdge + (mSpanCount - 1) * mSpacing;
    int perCell = total / mSpanCount;
    outRect.left = mHorizontalEdge + column * (mSpacing - perCell);
    outRect.right = perCell - outRect.left;
    outRect.top = position < mSpanCount ? mVerticalEdge : mSpacing;
  }
}

/*
 * Reports which adapter positions a RecyclerView currently shows. It asks the layout manager when
 * its type is known and otherwise reads the laid-out children. The manager is fetched on every
 * call, so a manager set after from() is still used.
 */
package com.velbeno.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * The adapter positions a list shows now, read from its layout manager.
 */
public final class RecyclerViewPositions {
  private final RecyclerView mRecyclerView;

  private RecyclerViewPositions(RecyclerView recyclerView) {
    mRecyclerView = recyclerView;
  }

  public static RecyclerViewPositions from(RecyclerView recyclerView) {
    return new RecyclerViewPositions(recyclerView);
  }

  /** The first item at least partly on screen. */
  public int getFirstVisiblePosition() {
    RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
    // GridLayoutManager extends LinearLayoutManager, so grids also take this branch.
    if (lm instanceof LinearLayoutManager) {
      return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
    }
    if (lm instanceof StaggeredGridLayoutManager) {
      int first = RecyclerView.NO_POSITION;
      // Each span reports its own first position, with NO_POSITION for an empty span, and the
      // smallest real one is kept. Spans giving 4, NO_POSITION, 2 give 2; if every span gives
      // NO_POSITION, so does the result.
      for (int position : ((StaggeredGridLayoutManager) lm).findFirstVisibleItemPositions(null)) {
        first = position == RecyclerView.NO_POSITION ? first
            : first == RecyclerView.NO_POSITION ? position : Math.min(first, position);
      }
      return first;
    }
    // Any other manager, or none, falls back to the first child, which may be only partly on
    // screen.
    return getFirstPosition();
  }

  public int getSpanCount() {
    RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
    if (lm instanceof GridLayoutManager) {
      return ((GridLayoutManager) lm).getSpanCount();
    }
    if (lm instanceof StaggeredGridLayoutManager) {
      return ((StaggeredGridLayoutManager) lm).getSpanCount();
    }
    // A plain LinearLayoutManager, any other manager, or none counts as one span.
    return 1;
  }

  /** The adapter position of the first child laid out. */
  public int getFirstPosition() {
    // An empty list gives NO_POSITION. A child whose item was just removed can also give
    // NO_POSITION from getChildAdapterPosition.
    return mRecyclerView.getChildCount() == 0 ? RecyclerView.NO_POSITION
        : mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(0));
  }

  /** The adapter position of the last child laid out. */
  public int getLastPosition() {
    // With a single child, this position equals getFirstPosition.
    int count = mRecyclerView.getChildCount();
    return count == 0 ? RecyclerView.NO_POSITION
        : mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(count - 1));
  }
}

/*
 * Decides whether to ask a DataSource for its next page, based on the RecyclerView's last laid-out
 * child. checkLoadMore returns early when nothing is laid out, the source has no items, the last
 * child's position is before the final item, or the adapter's loadMoreConfig is disabled. The
 * adapter position is always used, because the only public constructor leads to
 * useViewLayoutPosition being false.
 */
package com.velbeno.gifshow.recycler.presenter;

import android.support.v7.widget.RecyclerView;

import com.velbeno.gifshow.page.DataSource;
import com.velbeno.gifshow.recycler.RecyclerAdapter;

public final class LoadMoreHelper {

  final RecyclerView mRecyclerView;
  final boolean useViewLayoutPosition;

  public LoadMoreHelper(RecyclerView recyclerView) {
    // The byte argument only selects the private constructor.
    this(recyclerView, (byte) 0);
  }

  private LoadMoreHelper(RecyclerView recyclerView, byte ignored) {
    this.mRecyclerView = recyclerView;
    this.useViewLayoutPosition = false;
  }

  private static boolean hasItems(DataSource dataSource) {
    return dataSource != null && dataSource.getItems() != null && !dataSource.getItems().isEmpty();
  }

  private void checkLoadMore(DataSource dataSource, RecyclerAdapter listPresenter) {
    RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
    // This check also keeps getChildAt(childCount - 1) below from reading a missing child.
    if (layoutManager.getChildCount() <= 0) {
      return;
    }
    if (!hasItems(dataSource)) {
      return;
    }
    int totalItemCount = layoutManager.getItemCount();
    int lastVisibleItemPosition;
    {
      int lastVisibleChildIndex = layoutManager.getChildCount() - 1;
      RecyclerView.LayoutParams lastVisibleChildLayoutParams
          = (RecyclerView.LayoutParams) layoutManager.getChildAt(lastVisibleChildIndex).getLayoutParams();
      lastVisibleItemPosition = useViewLayoutPosition ? lastVisibleChildLayoutParams.getViewLayoutPosition()
          : lastVisibleChildLayoutParams.getViewAdapterPosition();
    }
    // Example: with 20 items the last child must be at position 19 or higher; at 18 nothing loads.
    if (lastVisibleItemPosition < totalItemCount - 1) {
      return;
    }

    if (listPresenter.loadMoreConfig != null && listPresenter.loadMoreConfig.disabled) {
      return;
    }
    dataSource.loadMore();
  }
}

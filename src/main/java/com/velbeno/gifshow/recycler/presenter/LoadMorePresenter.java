/*
 * Triggers loading of the next page as the user scrolls a RecyclerView. An injector sets
 * mRecyclerView and optionally loadMoreHelper; onBind supplies a default helper and attaches the
 * scroll listener. After each scroll, and when a drag starts, the listener repeats
 * LoadMoreHelper's checks using the helper's RecyclerView with the host's page list and adapter,
 * calling loadMore when the last item is reached and load-more is not disabled.
 */
package com.velbeno.gifshow.recycler.presenter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.page.DataSource;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerHost;

public class LoadMorePresenter extends PresenterBase {

  /**
   * Package-private, as is mRecyclerView, so LoadMoreBinder can set and clear both.
   */
  @Nullable
  LoadMoreHelper loadMoreHelper;
  RecyclerView mRecyclerView;
  private final RecyclerHost host;

  public LoadMorePresenter(RecyclerHost host) {
    this.host = host;
  }

  private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      checkLoadMore();
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // Checks again when a drag starts, not only after the content has moved.
      if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
        checkLoadMore();
      }
    }

    // Loads the next page once the last item of the list is shown.
    private void checkLoadMore() {
      DataSource dataSource = host.getPageList();
      // Without a helper no check happens; onBind ensures one exists.
      if (LoadMorePresenter.this.loadMoreHelper != null) {
        LoadMoreHelper loadMoreHelper = LoadMorePresenter.this.loadMoreHelper;
        RecyclerAdapter listPresenter = host.getAdapter();
        // Uses the helper's RecyclerView, which can differ from mRecyclerView when the helper was
        // injected.
        RecyclerView.LayoutManager layoutManager = loadMoreHelper.mRecyclerView.getLayoutManager();
        if (layoutManager.getChildCount() > 0) {
          if (dataSource != null && dataSource.getItems() != null && !dataSource.getItems().isEmpty()) {
            int totalItemCount = layoutManager.getItemCount();
            RecyclerView.LayoutParams lastVisibleChildLayoutParams
                = (RecyclerView.LayoutParams) layoutManager.getChildAt(layoutManager.getChildCount() - 1).getLayoutParams();
            int lastVisibleItemPosition = loadMoreHelper.useViewLayoutPosition
                ? lastVisibleChildLayoutParams.getViewLayoutPosition()
                : lastVisibleChildLayoutParams.getViewAdapterPosition();
            // Example: with 30 items, a last child at adapter position 29 meets 29 >= 29 and
            // loads; position 28 does not.
            if (lastVisibleItemPosition >= totalItemCount - 1
                && !(listPresenter.loadMoreConfig != null && listPresenter.loadMoreConfig.disabled)) {
              dataSource.loadMore();
            }
          }
        }
      }
    }
  };

  @Override
  protected final void onBind() {
    super.onBind();
    if (loadMoreHelper == null) {
      loadMoreHelper = new LoadMoreHelper(mRecyclerView);
    }
    // Removing first keeps repeated binds from registering the same listener twice.
    mRecyclerView.removeOnScrollListener(scrollListener);
    mRecyclerView.addOnScrollListener(scrollListener);
  }
}

package com.velbeno.gifshow.page.tracking.show;

import android.support.v7.widget.RecyclerView;

/**
 * Collects the items a scroll brings on screen into its page state.
 */
public class PageScrollListener extends RecyclerView.OnScrollListener {
  private final PageState<?> mPageState;

  public PageScrollListener(PageState<?> pageState) {
    mPageState = pageState;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    mPageState.collectShown();
  }
}

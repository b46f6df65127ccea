package com.velbeno.gifshow.loading.listener;

import com.velbeno.gifshow.page.DataSource;
import com.velbeno.gifshow.recycler.RecyclerConfig;

/**
 * What a list page says about showing the states of its loads.
 */
public interface LoadObserver {
  DataSource<?, ?> getPageList();

  RecyclerConfig getRecyclerConfig();

  boolean shouldShowLoadingOnRefresh();

  boolean shouldShowEmptyTips();

  boolean shouldShowErrorTips();

  boolean shouldShowNoMoreTips();

  boolean isPullToRefreshEnabled();

  boolean isStaticPage();

  void stopRefreshing();
}

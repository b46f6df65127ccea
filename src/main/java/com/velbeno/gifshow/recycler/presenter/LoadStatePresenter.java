/*
 * Listens to the page list the observer supplies while bound, and turns each load's start, finish
 * and error into tips on the observer's RecyclerConfig. The observer's flags decide which tips may
 * appear, and each finish or error also stops the refresh indicator.
 */
package com.velbeno.gifshow.recycler.presenter;

import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.loading.listener.LoadObserver;
import com.velbeno.gifshow.page.DataSource;
import com.velbeno.gifshow.page.DataSourceListener;
import com.velbeno.gifshow.recycler.RecyclerConfig;

/**
 * Shows the tips of the page's loads: loading while one runs (in place of an empty list, below a
 * full one), then empty, no more or the error, as the page allows.
 */
public class LoadStatePresenter extends PresenterBase implements DataSourceListener {
  private final LoadObserver mObserver;
  private DataSource<?, ?> mPageList;

  public LoadStatePresenter(LoadObserver observer) {
    mObserver = observer;
  }

  @Override
  protected void onBind() {
    super.onBind();
    // Fetched again on every bind, so a rebind follows whichever page list the observer now holds.
    mPageList = mObserver.getPageList();
    mPageList.addListener(this);
  }

  @Override
  protected void onUnbind() {
    super.onUnbind();
    // Guarded because unbind can come without a successful bind.
    if (mPageList != null) {
      mPageList.removeListener(this);
    }
  }

  @Override
  public void onStartLoading(boolean firstPage) {
    RecyclerConfig tips = mObserver.getRecyclerConfig();
    // A refresh clears the previous error, empty and no-more tips before the new load.
    if (firstPage) {
      tips.hideError();
      tips.hideEmpty();
      tips.hideNoMore();
    }
    boolean empty = mPageList.isEmpty();
    // Static pages never show loading. Otherwise it shows for next-page loads, for an empty list,
    // or on refresh when asked. A refresh of a full list with shouldShowLoadingOnRefresh false
    // shows no loading tip.
    if (!mObserver.isStaticPage() && (!firstPage || empty || mObserver.shouldShowLoadingOnRefresh())) {
      tips.showLoading(empty);
    }
  }

  @Override
  public void onFinishLoading(boolean firstPage, boolean hasMore) {
    RecyclerConfig tips = mObserver.getRecyclerConfig();
    tips.hideLoading();
    mObserver.stopRefreshing();
    boolean empty = mPageList.isEmpty();
    if (empty && mObserver.shouldShowEmptyTips()) {
      tips.showEmpty();
    } else {
      tips.hideEmpty();
    }
    // Empty and no-more never show together: no-more needs a non-empty list that reported no
    // further pages.
    if (!empty && !hasMore && mObserver.shouldShowNoMoreTips()) {
      tips.showNoMore();
    } else {
      tips.hideNoMore();
    }
  }

  @Override
  public void onError(boolean firstPage, Throwable error) {
    RecyclerConfig tips = mObserver.getRecyclerConfig();
    tips.hideLoading();
    mObserver.stopRefreshing();
    if (mObserver.shouldShowErrorTips()) {
      // The empty flag lets the tip sit in place of an empty list or below a full one.
      tips.showError(mPageList.isEmpty(), error);
    }
  }
}

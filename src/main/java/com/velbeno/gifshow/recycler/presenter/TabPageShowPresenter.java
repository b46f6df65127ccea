/*
 * Shows a loading view over the activity window while a fresh load runs on an empty DataSource,
 * and ties that view to the tab's visibility. The constructor registers a listener with the
 * source: a fresh start on an empty source shows the view and clears pageShown, and a fresh finish
 * or error hides it and sets pageShown again. When a tabPageShow subject was injected, onBind
 * subscribes a PageShowConsumer, so hiding the tab hides the view and showing the tab brings it
 * back only while pageShown is false. onDestroy unregisters the listener and removes the view.
 */
package com.velbeno.gifshow.recycler.presenter;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.page.DataSource;
import com.velbeno.gifshow.page.DataSourceListener;
import com.velbeno.gifshow.widget.LoadingView;

import io.reactivex.subjects.Subject;

public final class TabPageShowPresenter extends PresenterBase {
  /**
   * The same name string that PageShowBinder looks up.
   */
  public static final String TAB_PAGE_SHOW = "tabPageShow";
  private final DataSource dataSource;
  Subject<Boolean> pageShowSubscription;
  private ViewGroup decorView;
  private LoadingView loadingView;
  /**
   * Starts true, so showing the tab does nothing until a fresh load on an empty source begins.
   */
  boolean pageShown = true;
  private DataSourceListener dataSourceListener = new DataSourceListener() {
    @Override
    public final void onStartLoading(boolean fresh) {
      // Load-more starts and fresh loads on a non-empty source leave the view alone.
      if (fresh && TabPageShowPresenter.this.dataSource.isEmpty()) {
        showLoading();
        pageShown = false;
      }
    }

    @Override
    public final void onError(boolean fresh, Throwable error) {
      if (fresh) {
        hideLoading();
        pageShown = true;
      }
    }

    @Override
    public final void onFinishLoading(boolean fresh, boolean hasMore) {
      if (fresh) {
        hideLoading();
        pageShown = true;
      }
    }

    @Override
    public final void onPageLoaded(boolean fresh, boolean hasMore) {
    }
  };

  public TabPageShowPresenter(@NonNull DataSource dataSource) {
    this.dataSource = dataSource;
    this.dataSource.addListener(dataSourceListener);
  }

  @Override
  protected final void onCreate() {
    super.onCreate();
    // Needed before showLoading for the view to be attached; without decorView the view is created
    // but never added.
    decorView = (ViewGroup) getActivity().getWindow().getDecorView();
  }

  @Override
  protected final void onBind() {
    if (pageShowSubscription == null) {
      return;
    }

    addDisposable(pageShowSubscription.subscribe(new PageShowConsumer(this)));
  }

  @Override
  protected final void onDestroy() {
    super.onDestroy();
    dataSource.removeListener(dataSourceListener);
    // Clearing the field means any later showLoading creates and attaches a new view.
    if (decorView != null && loadingView != null) {
      decorView.removeView(loadingView);
      loadingView = null;
    }
  }

  private void subscribeToPageShow() {
    if (pageShowSubscription == null) {
      return;
    }

    addDisposable(pageShowSubscription.subscribe(new PageShowConsumer(this)));
  }

  private void onPageShowChanged(Boolean isShown) throws Exception {
    if (isShown) {
      if (!pageShown) {
        showLoading();
      }
    } else {
      hideLoading();
    }
  }

  private LoadingView createLoadingView() {
    LoadingView loadingView = new LoadingView(getActivity());

    if (decorView != null) {
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.WRAP_CONTENT
      );
      layoutParams.gravity = Gravity.CENTER;
      decorView.addView(loadingView, layoutParams);
    }
    return loadingView;
  }

  final void showLoading() {
    // The view is created and added once, then reused on later calls.
    if (loadingView == null) {
      LoadingView loadingView = new LoadingView(getActivity());

      if (decorView != null) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        decorView.addView(loadingView, layoutParams);
      }
      this.loadingView = loadingView;
    }

    // Runs on every call, so a reused view is switched back to loading.
    loadingView.setLoading(true, "");
  }

  final void hideLoading() {
    // Only a visible view is switched off; a null view means nothing was ever shown.
    if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
      loadingView.setLoading(false, null);
    }
  }
}

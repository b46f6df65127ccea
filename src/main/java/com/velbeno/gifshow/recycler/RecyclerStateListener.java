package com.velbeno.gifshow.recycler;

/**
 * The tips of a page that shows its states itself (e.g. as a footer): it hears the page's loads,
 * refreshes and visibility. A load that failed finishes through onLoadFinished; loading and no-more
 * tips are not shown.
 */
public interface RecyclerStateListener extends RecyclerConfig {
  void onRefreshStart();

  void removeEmptyFooter();

  void onPageSelected();

  void onPageDeselected();

  void onVisibilityChanged(boolean visible);

  void onLoadFinished(boolean isEmpty, Throwable error);

  @Override
  default void showError(boolean isEmpty, Throwable error) {
    onLoadFinished(isEmpty, error);
  }

  @Override
  default void hideError() {
    removeEmptyFooter();
  }

  @Override
  default void showLoading(boolean isEmpty) {
  }

  @Override
  default void hideLoading() {
  }

  @Override
  default void showNoMore() {
  }

  @Override
  default void hideNoMore() {
  }
}

package com.velbeno.gifshow.recycler;

/**
 * The tips a list page shows over or below its rows: loading, empty, error and no more.
 */
public interface RecyclerConfig {
  /**
   * @param isEmpty the list has no rows: the tip shows in place of the list, else below it
   */
  void showLoading(boolean isEmpty);

  void hideLoading();

  void showEmpty();

  void hideEmpty();

  void showError(boolean isEmpty, Throwable error);

  void hideError();

  void showNoMore();

  void hideNoMore();
}

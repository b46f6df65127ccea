package com.velbeno.gifshow.page;

/**
 * Callbacks of one load of a {@link DataSource}. firstPage tells a first-page load (refresh)
 * from a load of the next page. On success onPageLoaded reaches every listener before
 * onFinishLoading does, so a listener may still change the items before the list shows them.
 */
public interface DataSourceListener {
  default void onStartLoading(boolean firstPage) {
  }

  default void onPageLoaded(boolean firstPage, boolean hasMore) {
  }

  default void onFinishLoading(boolean firstPage, boolean hasMore) {
  }

  default void onError(boolean firstPage, Throwable error) {
  }
}

package com.velbeno.gifshow.page;

import java.util.List;

/**
 * The items of a list screen, loaded page by page. PAGE is the type of one loaded page.
 */
public interface DataSource<PAGE, MODEL> {
  List<MODEL> getItems();

  void setItems(List<MODEL> items);

  PAGE getLatestPage();

  boolean isEmpty();

  boolean hasMore();

  boolean isFirstPage();

  boolean isLoading();

  /**
   * Loads the first page again; its items replace the current ones when it arrives.
   */
  void refresh();

  /**
   * Loads the next page, unless a load is running or the last page said there is no more.
   */
  void loadMore();

  void clear();

  void addListener(DataSourceListener listener);

  void removeListener(DataSourceListener listener);
}

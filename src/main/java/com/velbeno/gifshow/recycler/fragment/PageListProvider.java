/*
 * Supplies the fragment's data source to the injection context under the PAGE_LIST name. It reads
 * getPageList on each get call, so it is null until onViewCreated creates the DataSourcePresenter.
 */
package com.velbeno.gifshow.recycler.fragment;

import com.smile.common.inject.binder.core.ValueAccessor;
import com.velbeno.gifshow.page.DataSource;

final class PageListProvider extends ValueAccessor {
  final RecyclerFragmentBinder binder;

  final RecyclerFragment fragment;

  PageListProvider(RecyclerFragmentBinder binder, RecyclerFragment fragment) {
    super();
    this.binder = binder;
    this.fragment = fragment;
  }

  private DataSource getPageList() {
    return fragment.getPageList();
  }

  @Override
  public final Object get() {
    return fragment.getPageList();
  }
}

/*
 * Supplies the PickRefreshLayout held by the fragment's RefreshPresenter, looked up on every get.
 * It is null until onViewCreated creates that presenter and afterwards returns whatever the
 * presenter holds.
 */
package com.velbeno.gifshow.recycler.fragment;

import com.smile.common.inject.binder.core.ValueAccessor;
import com.velbeno.gifshow.recycler.widget.PickRefreshLayout;

final class RefreshLayoutProvider extends ValueAccessor {
  final RecyclerFragmentBinder binder;

  final RecyclerFragment fragment;

  RefreshLayoutProvider(RecyclerFragmentBinder binder, RecyclerFragment fragment) {
    super();
    this.binder = binder;
    this.fragment = fragment;
  }

  private PickRefreshLayout getRefreshLayout() {
    return fragment.getRefreshLayout();
  }

  @Override
  public final Object get() {
    return fragment.getRefreshLayout();
  }
}

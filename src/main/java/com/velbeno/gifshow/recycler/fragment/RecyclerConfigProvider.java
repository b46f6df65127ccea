/*
 * Supplies the fragment's RecyclerConfig under the RecyclerConfig type key. It reads
 * getRecyclerConfig on each get, so a subclass override is honoured and the value is null until
 * onViewCreated builds the PlaceholderPresenter.
 */
package com.velbeno.gifshow.recycler.fragment;

import com.smile.common.inject.binder.core.ValueAccessor;
import com.velbeno.gifshow.recycler.RecyclerConfig;

final class RecyclerConfigProvider extends ValueAccessor {
  final RecyclerFragmentBinder binder;

  final RecyclerFragment fragment;

  RecyclerConfigProvider(RecyclerFragmentBinder binder, RecyclerFragment fragment) {
    super();
    this.binder = binder;
    this.fragment = fragment;
  }

  private RecyclerConfig getRecyclerConfig() {
    return fragment.getRecyclerConfig();
  }

  @Override
  public final Object get() {
    return fragment.getRecyclerConfig();
  }
}

/*
 * Supplies the fragment's adapter to the injection context. It reads getAdapter on every get call,
 * so the value follows the current view and is null before onCreateView has run.
 */
package com.velbeno.gifshow.recycler.fragment;

import com.smile.common.inject.binder.core.ValueAccessor;
import com.velbeno.gifshow.recycler.RecyclerAdapter;

final class AdapterProvider extends ValueAccessor {
  final RecyclerFragmentBinder binder;

  final RecyclerFragment fragment;

  AdapterProvider(RecyclerFragmentBinder binder, RecyclerFragment fragment) {
    super();
    this.binder = binder;
    this.fragment = fragment;
  }

  private RecyclerAdapter getAdapter() {
    return fragment.getAdapter();
  }

  @Override
  public final Object get() {
    return fragment.getAdapter();
  }
}

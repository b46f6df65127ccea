/*
 * Supplies the fragment's RecyclerView under the RecyclerView type key. It is fetched on each get,
 * so it is null before onCreateView and points at the new view after the view is recreated.
 */
package com.velbeno.gifshow.recycler.fragment;

import android.support.v7.widget.RecyclerView;

import com.smile.common.inject.binder.core.ValueAccessor;

final class RecyclerViewProvider extends ValueAccessor {
  final RecyclerFragmentBinder binder;

  final RecyclerFragment fragment;

  RecyclerViewProvider(RecyclerFragmentBinder binder, RecyclerFragment fragment) {
    super();
    this.binder = binder;
    this.fragment = fragment;
  }

  private RecyclerView getRecyclerView() {
    return fragment.getRecyclerView();
  }

  @Override
  public final Object get() {
    return fragment.getRecyclerView();
  }
}

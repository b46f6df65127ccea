/*
 * Hands the bound RecyclerFragment itself to the injection context; unlike its sibling providers,
 * get returns the stored reference and does not depend on how far the lifecycle has run.
 */
package com.velbeno.gifshow.recycler.fragment;

import com.smile.common.inject.binder.core.ValueAccessor;

final class FragmentProvider extends ValueAccessor {
  final RecyclerFragmentBinder binder;

  final RecyclerFragment fragment;

  FragmentProvider(RecyclerFragmentBinder binder, RecyclerFragment fragment) {
    super();
    this.binder = binder;
    this.fragment = fragment;
  }

  private RecyclerFragment getFragment() {
    return fragment;
  }

  @Override
  public final Object get() {
    return fragment;
  }
}

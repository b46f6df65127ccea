/*
 * Fills an injection BindContext for a RecyclerFragment. bind first lets the superclass binder add
 * its values, then adds providers keyed by name (ADAPTER, PAGE_LIST) or by type (RecyclerView,
 * PickRefreshLayout, RecyclerConfig, RecyclerFragment). Each provider holds the fragment rather
 * than a value, so lookups see the fragment's state at that moment.
 */
package com.velbeno.gifshow.recycler.fragment;

import android.support.v7.widget.RecyclerView;

import com.smile.common.inject.binder.core.BindContext;
import com.smile.common.inject.binder.core.Binder;
import com.smile.common.inject.binder.core.BinderFactory;
import com.smile.common.inject.binder.core.Binders;
import com.velbeno.gifshow.recycler.RecyclerConfig;
import com.velbeno.gifshow.recycler.widget.PickRefreshLayout;

public final class RecyclerFragmentBinder implements Binder {
  private Binder delegate;

  /**
   * init runs first so the delegate is available. An IllegalArgumentException from the last put is
   * ignored and leaves the keys already put in place.
   */
  private void bindFragment(final BindContext context, final RecyclerFragment fragment) {
    init();
    delegate.init().bind(context, fragment);
    context.put("ADAPTER", new AdapterProvider(this, fragment));
    context.put("PAGE_LIST", new PageListProvider(this, fragment));
    context.put(RecyclerView.class, new RecyclerViewProvider(this, fragment));
    context.put(PickRefreshLayout.class, new RefreshLayoutProvider(this, fragment));
    context.put(RecyclerConfig.class, new RecyclerConfigProvider(this, fragment));
    try {
      context.put(RecyclerFragment.class, new FragmentProvider(this, fragment));
    } catch (IllegalArgumentException ignore) {
    }
  }

  @Override
  public final BindContext createContext(Object object) {
    return Binders.create(this, object);
  }

  @Override
  public final Binder<RecyclerFragment> init() {
    // The superclass binder is looked up once and cached; later calls return at once, so
    // bindFragment can call init on every bind.
    if (delegate != null) {
      return this;
    }
    delegate = BinderFactory.superBinderFor(RecyclerFragment.class);
    return this;
  }

  @Override
  public final void bind(BindContext context, Object object) {
    bindFragment(context, (RecyclerFragment) object);
  }
}

/*
 * Holds the RecyclerConfig used as a placeholder for a host that is both a RecyclerHost and
 * Refreshable. The supplier's value is used when it is non-null; otherwise a ListLoadingPresenter
 * built on the host stands in.
 */
package com.velbeno.gifshow.recycler.helper;

import android.support.annotation.NonNull;

import com.velbeno.gifshow.loading.ListLoadingPresenter;
import com.velbeno.gifshow.loading.refresh.Refreshable;
import com.velbeno.gifshow.recycler.RecyclerConfig;
import com.velbeno.gifshow.recycler.RecyclerHost;
import com.velbeno.utility.function.Supplier;

public final class PlaceholderPresenter<T extends RecyclerHost & Refreshable> {

  public final RecyclerConfig placeholder;

  private final T host;
  private final RefreshPresenter refreshPresenter;

  public PlaceholderPresenter(
      @NonNull T host,
      @NonNull RefreshPresenter refreshPresenter,
      Supplier<RecyclerConfig> placeholderSupplier
  ) {
    this.host = host;
    this.refreshPresenter = refreshPresenter;
    RecyclerConfig placeholder = placeholderSupplier.get();
    // Resolved once in the constructor, so the final field keeps that config for the presenter's
    // life.
    this.placeholder = placeholder == null ? createRecyclerConfig() : placeholder;
  }

  private RecyclerConfig createRecyclerConfig() {
    // Needs the host field set first, which the constructor does before calling this.
    ListLoadingPresenter fallbackRecyclerConfig = new ListLoadingPresenter(this.host);
    return fallbackRecyclerConfig;
  }

  private RecyclerConfig getRecyclerConfig() {
    return placeholder;
  }
}

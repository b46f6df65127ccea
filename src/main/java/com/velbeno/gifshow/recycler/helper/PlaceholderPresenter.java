package com.velbeno.gifshow.recycler.helper;

import android.support.annotation.af;

import com.velbeno.gifshow.loading.ListLoadingPresenter;
import com.velbeno.gifshow.loading.refresh.Refreshable;
import com.velbeno.gifshow.recycler.Placeholder;
import com.velbeno.gifshow.recycler.RecyclerHost;
import com.velbeno.utility.function.Supplier;

/**
 * The placeholder is chosen once at construction and never replaced.
 */
public final class PlaceholderPresenter<T extends RecyclerHost & Refreshable> {

  public final Placeholder placeholder;

  private final T host;
  private final RefreshPresenter refreshPresenter;

  public PlaceholderPresenter(
      @af T host,
      @af RefreshPresenter refreshPresenter,
      Supplier<Placeholder> placeholderSupplier
  ) {
    this.host = host;
    this.refreshPresenter = refreshPresenter;
    Placeholder placeholder = placeholderSupplier.get();
    // A null from the supplier falls back to a ListLoadingPresenter built on the host. The
    // supplier itself must not be null.
    this.placeholder = placeholder == null ? createPlaceholder() : placeholder;
  }

  private Placeholder createPlaceholder() {
    ListLoadingPresenter fallbackPlaceholder = new ListLoadingPresenter(this.host);
    return fallbackPlaceholder;
  }

  private Placeholder getPlaceholder() {
    return placeholder;
  }
}

package com.velbeno.gifshow.loading.refresh;

import android.support.v7.widget.RecyclerView;

import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;

/**
 * A list that can load its first page again.
 */
public interface Refreshable {
  RecyclerView getRecyclerView();

  HeaderFooterAdapter getWrappedAdapter();

  void refresh();
}

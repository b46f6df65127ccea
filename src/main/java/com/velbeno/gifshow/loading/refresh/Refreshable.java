package com.velbeno.gifshow.loading.refresh;

import android.support.v7.widget.RecyclerView;

import com.velbeno.gifshow.recycler.widget.ListAdapter2;

/**
 * A list that can load its first page again.
 */
public interface Refreshable {
  RecyclerView getRecyclerView();

  ListAdapter2 getWrappedAdapter();

  void refresh();
}

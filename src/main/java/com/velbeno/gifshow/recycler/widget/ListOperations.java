/*
 * Item access and changes on an adapter. Every mutator returns the same object, so calls can be
 * chained.
 */
package com.velbeno.gifshow.recycler.widget;

import android.support.v7.widget.RecyclerView;

import java.util.Collection;

/**
 * Changes to the items of an adapter, each shown on the list at once.
 */
public interface ListOperations<MODEL, VH extends RecyclerView.ViewHolder> {
  /**
   * In RecyclerAdapter this is the first equal item's index, or -1 when absent.
   */
  int getItemPosition(MODEL item);

  /**
   * In RecyclerAdapter an out-of-range position gives null.
   */
  MODEL getItem(int position);

  ListOperations<MODEL, VH> addItem(MODEL item);

  ListOperations<MODEL, VH> insertItem(int position, MODEL item);

  ListOperations<MODEL, VH> setItem(int position, MODEL item);

  ListOperations<MODEL, VH> addItemCollection(Collection<MODEL> items);

  ListOperations<MODEL, VH> addItemsArray(MODEL[] items);

  ListOperations<MODEL, VH> removeItem(MODEL item);

  ListOperations<MODEL, VH> removeItemAt(int position);

  ListOperations<MODEL, VH> clearItems();
}

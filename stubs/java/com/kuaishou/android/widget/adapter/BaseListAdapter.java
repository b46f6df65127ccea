// Stand-in for the maker's widget SDK (com.kuaishou.android.widget), not served by any registry;
// written from its callers: a ListView adapter over a list of items.
package com.kuaishou.android.widget.adapter;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
  protected final List<T> items;

  public BaseListAdapter(List<T> items) {
    this.items = items;
  }

  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public T getItem(int position) {
    return position >= 0 && position < getCount() ? items.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }
}

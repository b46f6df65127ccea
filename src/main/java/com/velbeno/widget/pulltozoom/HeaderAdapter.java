package com.velbeno.widget.pulltozoom;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The adapter of a {@link PullToZoomRecyclerViewEx}: it shows the header view the list gives it
 * as its first row.
 */
public abstract class HeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
  protected View mHeader;

  public void setHeader(View header) {
    mHeader = header;
    notifyDataSetChanged();
  }

  public void removeHeader() {
    mHeader = null;
    notifyDataSetChanged();
  }
}

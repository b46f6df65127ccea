package com.velbeno.gifshow.page.tracking.show;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.velbeno.gifshow.paging.log.show.ShowLogger;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Which items of a list page have been on screen. Items are collected as the list scrolls and
 * after each load, up to the last visible one, and handed to the show logger on flush().
 */
public class PageState<MODEL> {
  public RecyclerHost host;
  public RecyclerAdapter<MODEL> adapter;
  public ShowLogger<MODEL> showLogger;
  /** Adapter positions below this one have been collected. */
  public int lastReportedPosition;
  public boolean refreshPending;
  public PageState<?> firstPage;
  public PageState<?> lastPage;
  private final List<MODEL> mShownItems = new ArrayList<>();

  public void collectShown() {
    if (host == null || adapter == null || host.getRecyclerView() == null) {
      return;
    }
    int last = lastVisiblePosition(host.getRecyclerView().getLayoutManager())
        - host.getWrappedAdapter().getHeaderCount();
    for (int i = Math.max(lastReportedPosition, 0); i <= last && i < adapter.getItemCount(); i++) {
      mShownItems.add(adapter.getItem(i));
      lastReportedPosition = i + 1;
    }
  }

  private static int lastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
    if (layoutManager instanceof LinearLayoutManager) {
      return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
    }
    if (layoutManager instanceof StaggeredGridLayoutManager) {
      int last = -1;
      for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
        last = Math.max(last, position);
      }
      return last;
    }
    return -1;
  }

  /**
   * After a load the items now on screen count as shown, without waiting for a scroll.
   */
  public void finishLoading() {
    collectShown();
  }

  public void flush() {
    if (showLogger != null && !mShownItems.isEmpty()) {
      showLogger.log(new ArrayList<>(mShownItems));
    }
    mShownItems.clear();
  }

  public void reset() {
    lastReportedPosition = 0;
  }

  public void clearItems() {
    mShownItems.clear();
  }

  public void release() {
    reset();
    clearItems();
  }
}

package com.velbeno.gifshow.loading;

import android.support.annotation.LayoutRes;

import com.velbeno.gifshow.loading.refresh.Refreshable;
import com.velbeno.gifshow.recycler.RecyclerHost;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.gifshow.tips.TipsUtils;

/**
 * The list tips of a page whose empty state has a layout of its own.
 */
public class EmptyLayoutConfig extends ListLoadingPresenter {
  @LayoutRes
  private final int mEmptyLayoutRes;

  public <T extends RecyclerHost & Refreshable> EmptyLayoutConfig(T host, @LayoutRes int emptyLayoutRes) {
    super(host);
    mEmptyLayoutRes = emptyLayoutRes;
  }

  @Override
  public void showEmpty() {
    hideLoading();
    TipsUtils.showTips(recyclerView, TipsType.EMPTY, mEmptyLayoutRes);
  }
}

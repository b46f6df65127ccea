package com.velbeno.gifshow.tips;

import android.support.annotation.LayoutRes;

import com.kuaishou.common.ui.R;

/**
 * The tips a list can show in place of its rows, each with its layout.
 */
public enum TipsType {
  LOADING(R.layout.tips_loading),
  EMPTY(R.layout.tips_empty),
  LOADING_FAILED(R.layout.tips_loading_failed);

  @LayoutRes
  public final int layoutRes;

  TipsType(@LayoutRes int layoutRes) {
    this.layoutRes = layoutRes;
  }
}

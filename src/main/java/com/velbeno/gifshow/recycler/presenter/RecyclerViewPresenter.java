package com.velbeno.gifshow.recycler.presenter;

import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;
import com.velbeno.gifshow.recycler.widget.PickRefreshLayout;

/**
 * Lets the page's pull-to-refresh frame reload the page, when the page allows it.
 */
public class RecyclerViewPresenter extends PresenterBase {
  @Override
  protected void onBind() {
    super.onBind();
    final RecyclerFragment fragment = (RecyclerFragment) getCallerContext();
    PickRefreshLayout refreshLayout = fragment.getRefreshLayout();
    if (refreshLayout != null) {
      refreshLayout.setEnabled(fragment.isPullToRefreshEnabled());
      refreshLayout.setOnRefreshListener(fragment::refresh);
    }
  }
}

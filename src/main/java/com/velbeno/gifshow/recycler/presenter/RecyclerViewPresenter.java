package com.velbeno.gifshow.recycler.presenter;

import com.kuaishou.common.recycler.R;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.loading.listener.LoadObserver;
import com.velbeno.gifshow.loading.refresh.Refreshable;
import com.velbeno.gifshow.recycler.widget.PickRefreshLayout;

/**
 * Lets the pull-to-refresh frame of the page it is bound with reload the page, when the page
 * allows it.
 */
public class RecyclerViewPresenter extends PresenterBase {
  @Override
  protected void onBind() {
    super.onBind();
    PickRefreshLayout refreshLayout = (PickRefreshLayout) getRootView().findViewById(R.id.refresh_layout);
    Object page = getCallerContext();
    if (refreshLayout != null && page instanceof LoadObserver && page instanceof Refreshable) {
      refreshLayout.setEnabled(((LoadObserver) page).isPullToRefreshEnabled());
      refreshLayout.setOnRefreshListener(((Refreshable) page)::refresh);
    }
  }
}

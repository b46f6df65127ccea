package com.velbeno.gifshow.recycler.helper;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.kuaishou.common.recycler.R;
import com.velbeno.gifshow.dialog.FragmentPresenterBinder;
import com.velbeno.gifshow.loading.refresh.Refreshable;
import com.velbeno.gifshow.recycler.RecyclerHost;
import com.velbeno.gifshow.recycler.fragment.TabHostFragment;
import com.velbeno.gifshow.recycler.widget.PickRefreshLayout;

import java.util.List;

/**
 * Drives refresh for a host that is both a RecyclerHost and Refreshable.
 */
public final class RefreshPresenter<MODEL> {

  public final Fragment fragment;
  private final RecyclerHost host;
  private final Refreshable refreshHost;
  private final FragmentPresenterBinder loadingController;
  private final PickRefreshLayout refreshLayout;

  public <T extends RecyclerHost & Refreshable> RefreshPresenter(
      @NonNull T host,
      @NonNull FragmentPresenterBinder loadingController
  ) {
    this.fragment = host.getFragment();
    this.host = host;
    this.refreshHost = host;
    this.loadingController = loadingController;

    // The fragment's view must already exist when this is constructed. The refresh layout is
    // looked up once and kept.
    refreshLayout = (PickRefreshLayout) fragment.getView().findViewById(R.id.refresh_layout);
  }

  /**
   * Binds the presenter (created if needed) with the host's caller context, then loads the first
   * page of the host's page list.
   */
  public final void refresh() {
    if (loadingController != null) {
      FragmentPresenterBinder loadingController = this.loadingController;
      Object list = host.getCallerContext();
      loadingController.ensurePresenter();
      // Lists and arrays are passed on as separate items.
      if (list instanceof List) {
        loadingController.presenter.bind(((List) list).toArray());
      } else if (list.getClass().isArray()) {
        loadingController.presenter.bind((Object[]) list);
      } else {
        // Any other value is bound as a single argument.
        loadingController.presenter.bind(list);
      }
    }
    // The first page is asked for once the presenters listen to the page list.
    host.getPageList().refresh();
  }



  private boolean isFragmentActive() {
    // Only a tab host can report the fragment as inactive. Any other parent counts as active.
    if (fragment.getParentFragment() instanceof TabHostFragment) {
      TabHostFragment tabHostFragment = (TabHostFragment) fragment.getParentFragment();
      return tabHostFragment.getCurrentFragment() == fragment;
    }

    return true;
  }

  public final PickRefreshLayout getRefreshLayout() {
    return this.refreshLayout;
  }
}

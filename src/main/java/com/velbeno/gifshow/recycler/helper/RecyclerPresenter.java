package com.velbeno.gifshow.recycler.helper;

import android.app.Activity;
import android.support.annotation.af;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ak;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbeno.gifshow.datasource.DataSource;
import com.velbeno.gifshow.datasource.page.state.PageState;
import com.velbeno.gifshow.recycler.ListPresenter;
import com.velbeno.gifshow.recycler.RecyclerHost;
import com.velbeno.gifshow.recycler.fragment.PagerFragmentHost;
import com.velbeno.gifshow.recycler.fragment.TabFragmentHost;
import com.velbeno.gifshow.recycler.widget.ListAdapter2;

/**
 * Holds the recycler view, adapter, list presenter and data source for one host fragment. The view
 * fields stay null until the root view is inflated.
 */
public final class RecyclerPresenter<MODEL, F extends RecyclerHost> {

  private final PageState pageState = new PageState();

  public final Fragment fragment;
  public final RecyclerHost host;

  public View rootView;
  public RecyclerView mRecyclerView;
  public ListPresenter<MODEL> listPresenter;
  public ListAdapter2 adapter;
  public DataSource<?, MODEL> dataSource;

  public RecyclerPresenter(@af F host) {
    this.fragment = host.getFragment();
    this.host = host;
  }

  private View inflateRootView(LayoutInflater inflater,
                               ViewGroup container,
                               int layoutRes,
                               int recyclerId) {
    // The view is not attached to the container here; the caller adds the returned view itself.
    rootView = inflater.inflate(layoutRes, container, false);
    // If the id is not found, mRecyclerView is null and the wrapping below is skipped.
    mRecyclerView = (RecyclerView) rootView.findViewById(recyclerId);
    // Wrap the recycler's child helper.
    if (mRecyclerView != null && mRecyclerView.mChildHelper != null) {
      mRecyclerView.mChildHelper = new ak(mRecyclerView.mChildHelper);
    }
    return rootView;
  }

  private void bindData(ListPresenter<MODEL> listPresenter, DataSource<?, MODEL> dataSource) {
    this.dataSource = dataSource;
    this.listPresenter = listPresenter;
    // The list presenter is attached to the host before it receives items or its data source.
    this.listPresenter.attach(host);
    // With reuseItems set, the source's current items are handed over before the source itself.
    if (this.listPresenter.reuseItems) {
      this.listPresenter.setItems(this.dataSource.getItems());
    }
    this.listPresenter.setDataSource(this.dataSource);
  }

  private void setupRecyclerView(ListPresenter<MODEL> listPresenter, RecyclerView.LayoutManager layoutManager) {
    // Item animations are turned off for this list.
    mRecyclerView.setItemAnimator(null);
    mRecyclerView.setLayoutManager(layoutManager);
    this.listPresenter = listPresenter;
    adapter = new ListAdapter2(this.listPresenter);
    mRecyclerView.setAdapter(adapter);
  }

  private void onDestroy() {
    if (mRecyclerView != null) {
      // Detaching the adapter makes the recycler drop its reference to it.
      mRecyclerView.setAdapter(null);
    }
  }

  private void onDestroyView() {
    // The recycler view must already be inflated here.
    mRecyclerView.clearOnChildAttachStateChangeListeners();
  }

  private boolean isEmpty() {
    // A missing list presenter is not treated as empty.
    return listPresenter != null && listPresenter.getItemCount() == 0;
  }

  private boolean isCurrentFragment() {
    // When lE() returns neither a TabFragmentHost nor a PagerFragmentHost, the fragment always
    // counts as current.
    if (fragment.lE() instanceof TabFragmentHost) {
      TabFragmentHost tabFragmentHost = (TabFragmentHost) fragment.lE();
      return tabFragmentHost.getCurrentFragment() == fragment;
    }

    if (fragment.lE() instanceof PagerFragmentHost) {
      PagerFragmentHost pagerFragmentHost = (PagerFragmentHost) fragment.lE();
      return pagerFragmentHost.getCurrentFragment() == fragment;
    }

    return true;
  }

  private PageState getPageState() {
    return pageState;
  }

  private Activity getActivity() {
    return fragment.lA();
  }

  private void updateDataSource(DataSource<?, MODEL> dataSource) {
    this.dataSource = dataSource;
    // The list presenter must already be set.
    listPresenter.setDataSource(dataSource);
  }

  private RecyclerView getRecyclerView() {
    return mRecyclerView;
  }

  private ListAdapter2 getAdapter() {
    return adapter;
  }

  public final ListPresenter<MODEL> getListPresenter() {
    return listPresenter;
  }
}

/*
 * Owns the RecyclerView side of a list fragment: it inflates the root layout and finds the
 * RecyclerView, wraps a RecyclerAdapter in a HeaderFooterAdapter for display, and binds the
 * adapter to a DataSource. inflateRootView has to run before setupRecyclerView and onDestroyView,
 * which use mRecyclerView without a null check. It also answers whether the fragment is the one
 * currently shown by a tab or view-pager parent.
 */
package com.velbeno.gifshow.recycler.helper;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbeno.gifshow.page.DataSource;
import com.velbeno.gifshow.page.tracking.show.PageState;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerHost;
import com.velbeno.gifshow.recycler.fragment.TabHostFragment;
import com.velbeno.gifshow.recycler.fragment.ViewPagerHostFragment;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;

public final class RecyclerPresenter<MODEL, F extends RecyclerHost> {

  private final PageState pageState = new PageState();

  public final Fragment fragment;
  public final RecyclerHost host;

  public View rootView;
  public RecyclerView mRecyclerView;
  public RecyclerAdapter<MODEL> listAdapter;
  public HeaderFooterAdapter adapter;
  public DataSource<?, MODEL> dataSource;

  /**
   * The fragment is read from the host once; host and fragment then stay fixed.
   */
  public RecyclerPresenter(@NonNull F host) {
    this.fragment = host.getFragment();
    this.host = host;
  }

  private View inflateRootView(LayoutInflater inflater,
                               ViewGroup container,
                               int layoutRes,
                               int recyclerId) {
    // attachToRoot is false, so the container only supplies layout params and the caller adds the
    // view.
    rootView = inflater.inflate(layoutRes, container, false);
    // Stays null if recyclerId is not found in the layout, and the setup and teardown calls that
    // dereference it would then throw.
    mRecyclerView = (RecyclerView) rootView.findViewById(recyclerId);
    return rootView;
  }

  private void bindData(RecyclerAdapter<MODEL> listAdapter, DataSource<?, MODEL> dataSource) {
    this.dataSource = dataSource;
    this.listAdapter = listAdapter;
    this.listAdapter.attach(host);
    // When autoSyncItems is false the adapter's list is left untouched and only the page list is
    // handed over.
    if (this.listAdapter.autoSyncItems) {
      this.listAdapter.setList(this.dataSource.getItems());
    }
    this.listAdapter.setPageList(this.dataSource);
  }

  private void setupRecyclerView(RecyclerAdapter<MODEL> listAdapter, RecyclerView.LayoutManager layoutManager) {
    // Passing null turns off item change animations.
    mRecyclerView.setItemAnimator(null);
    mRecyclerView.setLayoutManager(layoutManager);
    this.listAdapter = listAdapter;
    // The RecyclerView shows the wrapper, not the list adapter itself.
    adapter = new HeaderFooterAdapter(this.listAdapter);
    mRecyclerView.setAdapter(adapter);
  }

  private void onDestroy() {
    // Guards against a view that was never inflated; setting a null adapter detaches the current
    // one.
    if (mRecyclerView != null) {
      mRecyclerView.setAdapter(null);
    }
  }

  private void onDestroyView() {
    // Unlike onDestroy this has no null check, so inflateRootView must have run.
    mRecyclerView.clearOnChildAttachStateChangeListeners();
  }

  private boolean isEmpty() {
    // A null adapter counts as not empty, so this is false before any adapter is bound.
    return listAdapter != null && listAdapter.getItemCount() == 0;
  }

  private boolean isCurrentFragment() {
    // When the parent fragment is neither a TabHostFragment nor a ViewPagerHostFragment, the
    // fragment always counts as current.
    if (fragment.getParentFragment() instanceof TabHostFragment) {
      TabHostFragment tabHostFragment = (TabHostFragment) fragment.getParentFragment();
      // Identity comparison: true only when the parent's current fragment is this very instance.
      return tabHostFragment.getCurrentFragment() == fragment;
    }

    if (fragment.getParentFragment() instanceof ViewPagerHostFragment) {
      ViewPagerHostFragment viewPagerHostFragment = (ViewPagerHostFragment) fragment.getParentFragment();
      return viewPagerHostFragment.getCurrentFragment() == fragment;
    }

    return true;
  }

  private PageState getPageState() {
    return pageState;
  }

  private Activity getActivity() {
    return fragment.getActivity();
  }

  private void updateDataSource(DataSource<?, MODEL> dataSource) {
    this.dataSource = dataSource;
    // Needs listAdapter set by bindData or setupRecyclerView; the adapter's item list is not
    // resynced here.
    listAdapter.setPageList(dataSource);
  }

  private RecyclerView getRecyclerView() {
    return mRecyclerView;
  }

  private HeaderFooterAdapter getAdapter() {
    return adapter;
  }

  public final RecyclerAdapter<MODEL> getListPresenter() {
    return listAdapter;
  }
}

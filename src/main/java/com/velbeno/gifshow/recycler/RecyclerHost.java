package com.velbeno.gifshow.recycler;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.velbeno.gifshow.page.DataSource;
import com.velbeno.gifshow.page.DataSourceListener;
import com.velbeno.gifshow.page.tracking.show.PageState;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;

import io.reactivex.Observable;

import java.util.List;

/**
 * A list page: its view, adapter and page list. It listens to its page list.
 */
public interface RecyclerHost<MODEL, F extends Fragment> extends PagePresenterHost<F>, DataSourceListener {
  RecyclerView getRecyclerView();

  DataSource<?, MODEL> getPageList();

  RecyclerAdapter<MODEL> getAdapter();

  HeaderFooterAdapter getWrappedAdapter();

  PageState<MODEL> getPageState();

  /**
   * What the page's presenters and rows are bound with.
   */
  List<Object> getCallerContext();

  boolean isCurrentPage();

  boolean isPageSelected();

  Observable<RecyclerEvent> observeLifecycle();
}

/*
 * Lists saved search history entries through a SearchHistoryPageList built with the start time
 * passed in the arguments. Once the view exists, a header with a clear button is added to the
 * wrapped adapter. onFinishLoading shows or hides that header depending on whether the page list
 * has items. Clearing goes through SearchHistoryClearListener or clearHistory; both empty
 * SearchManager's list, start a background ClearHistoryTask and refresh.
 */
package com.kwai.dracarys.search.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.async.SchedulerProvider;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.database.entity.SearchHistoryItem;
import com.kwai.dracarys.search.ClearHistoryTask;
import com.kwai.dracarys.search.SearchManager;
import com.kwai.dracarys.search.adapter.SearchHistoryAdapter;
import com.kwai.dracarys.search.model.SearchHistoryPageList;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.loading.EmptyLayoutConfig;
import com.velbeno.gifshow.page.DataSource;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerConfig;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.ViewUtils;

/**
 * History list with a clear-all header. The header is hidden while the list is empty, and the
 * empty layout comes from EmptyLayoutConfig.
 */
public final class SearchHistoryFragment extends RecyclerFragment<SearchHistoryItem> {
  /**
   * Comes from the "current_time" argument and is handed to SearchHistoryPageList in
   * createPageList.
   */
  public long startTime;
  private View headerView;
  private PresenterBase presenterManager = new PresenterBase();
  private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      // Arguments must be set before the view is created. SearchInputActivity.showHistory sets
      // "current_time" when it builds this fragment.
      startTime = getArguments().getLong("current_time");
      return super.onCreateView(layoutInflater, viewGroup, bundle);
  }

  @Override
  public final void onViewCreated(View view, @Nullable Bundle bundle) {
      super.onViewCreated(view, bundle);
      headerView = ViewUtils.inflate(getActivity(), R.layout.layout_search_history_header);
      headerView.findViewById(R.id.btn_clear).setOnClickListener(new SearchHistoryClearListener(this));
      // The header goes into the wrapped adapter so it sits above the history rows; the notify
      // makes it appear at once.
      getWrappedAdapter().addHeaderView(headerView);
      getWrappedAdapter().notifyDataSetChanged();

  }

  /**
   * Same three steps as SearchHistoryClearListener.onClick: empty the in-memory list, clear
   * storage in the background, refresh now.
   */
  private void clearHistory() {
      SearchManager instance = SearchManager.getInstance();
      if (!CollectionUtils.isEmpty(instance.histories)) {
          instance.histories.clear();
      }
      SchedulerProvider.background.execute(new ClearHistoryTask(instance));
      refresh();
  }

  @Override
  protected final RecyclerAdapter createAdapter() {
      return new SearchHistoryAdapter();
  }

  @Override
  protected final DataSource<?, SearchHistoryItem> createPageList() {
      return new SearchHistoryPageList(startTime);
  }

  @Override
  public final void onFinishLoading(boolean hasMore, boolean empty) {
      // Visibility follows the page list's items rather than the empty flag, so a load with zero
      // entries hides the header.
      if (getPageList().getItems().isEmpty()) {
          headerView.setVisibility(View.GONE);
      } else {
          headerView.setVisibility(View.VISIBLE);
      }
  }

  @Override
  public final String getPageCode() {
      return "USER_TAG_SEARCH";
  }

  @Override
  protected final RecyclerView.LayoutManager createLayoutManager() {
      // Orientation 1 is vertical, and the list is not reversed.
      return new LinearLayoutManager(getActivity(), 1, false);
  }

  @Override
  protected final RecyclerConfig createRecyclerConfig() {
      // Shows layout_search_history_empty when the list has no entries.
      return new EmptyLayoutConfig(this, R.layout.layout_search_history_empty);
  }

  @Override
  public final void onDestroyView() {
      super.onDestroyView();
      if (presenterManager != null) {
          presenterManager.destroy();
      }
      // clear disposes every subscription held while leaving the container usable again.
      this.disposables.clear();
  }

  @Override
  protected final int getLayoutResId() {
      return R.layout.layout_search_history_fragment;
  }
}

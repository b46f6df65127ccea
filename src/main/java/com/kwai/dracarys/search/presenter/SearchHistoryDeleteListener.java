/*
 * Deletes one history record when the delete button is tapped. It removes the record from
 * SearchManager's in-memory histories, hands RemoveHistoryTask to the worker executor, and
 * refreshes the owning fragment so the list redraws.
 */
package com.kwai.dracarys.search.presenter;

import android.view.View;

import com.kwai.async.SchedulerProvider;
import com.kwai.dracarys.database.entity.SearchHistoryItem;
import com.kwai.dracarys.search.RemoveHistoryTask;
import com.kwai.dracarys.search.SearchManager;
import com.kwai.dracarys.search.ui.SearchHistoryFragment;
import com.velbeno.utility.CollectionUtils;

final class SearchHistoryDeleteListener implements View.OnClickListener {
  private final SearchHistoryPresenter presenter;

  @Override
  public final void onClick(View view) {
    SearchHistoryPresenter presenter = this.presenter;
    SearchManager manager = SearchManager.getInstance();
    SearchHistoryItem record = presenter.record;
    // The in-memory removal is skipped when CollectionUtils.isEmpty reports no histories. The
    // background task is scheduled either way.
    if (!CollectionUtils.isEmpty(manager.histories)) {
      manager.histories.remove(record);
    }
    SchedulerProvider.worker.execute(new RemoveHistoryTask(manager, record));
    SearchHistoryFragment fragment = presenter.fragment;
    // fragment is null when the injection source had no FRAGMENT entry; in that case nothing is
    // refreshed.
    if (fragment != null) {
      fragment.refresh();
    }
  }

  SearchHistoryDeleteListener(SearchHistoryPresenter presenter) {
    this.presenter = presenter;
  }
}

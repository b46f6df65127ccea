/*
 * Clears all search history when the header's clear button is tapped. The in-memory SearchManager
 * list is emptied at once, and a ClearHistoryTask clears the stored copy on the background
 * scheduler. The fragment refreshes right away without waiting for that task.
 */
package com.kwai.dracarys.search.ui;

import android.view.View;

import com.kwai.async.SchedulerProvider;
import com.kwai.dracarys.search.ClearHistoryTask;
import com.kwai.dracarys.search.SearchManager;
import com.velbeno.utility.CollectionUtils;

final class SearchHistoryClearListener implements View.OnClickListener {
    private final SearchHistoryFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchHistoryFragment searchHistoryFragment = this.fragment;
        SearchManager instance = SearchManager.getInstance();
        // The clear is skipped when CollectionUtils reports the list as empty. The background task
        // is submitted either way.
        if (!CollectionUtils.isEmpty(instance.histories)) {
            instance.histories.clear();
        }
        SchedulerProvider.background.execute(new ClearHistoryTask(instance));
        searchHistoryFragment.refresh();
    }

    SearchHistoryClearListener(SearchHistoryFragment searchHistoryFragment) {
        this.fragment = searchHistoryFragment;
    }
}

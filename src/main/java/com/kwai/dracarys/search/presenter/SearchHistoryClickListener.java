/*
 * Handles a tap on a search-history row. If the presenter's activity is a SearchInputActivity, it
 * searches for the row's text, saves the record to history through SearchManager, and logs a
 * CLICK_SEARCH_HISTORY_WORD event. The event carries the fragment's startTime as task_id, and the
 * row index and keyword as position and name.
 */
package com.kwai.dracarys.search.presenter;

import android.os.Bundle;
import android.view.View;

import com.kwai.dracarys.search.SearchManager;
import com.kwai.dracarys.search.ui.SearchInputActivity;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.kanas.Kanas;

final class SearchHistoryClickListener implements View.OnClickListener {
  private final SearchHistoryPresenter presenter;

  @Override
  public final void onClick(View view) {
    SearchHistoryPresenter presenter = this.presenter;
    // In any other activity the click does nothing, including logging.
    if (presenter.getActivity() instanceof SearchInputActivity) {
      SearchInputActivity activity;
      activity = (SearchInputActivity) presenter.getActivity();
      activity.search(presenter.record.content, true);
      SearchManager.getInstance().saveHistory(presenter.record);
      Bundle bundle = new ParamsBuilder()
              .putValue("url_package", new ParamsBuilder.Builder().put("task_id",String.valueOf(presenter.fragment.startTime)).build())
              .putValue("search_history_keyword_package",
                      (new ParamsBuilder.Builder())
                              .put("position", String.valueOf(presenter.index))
                              .put("name",presenter.record.content)
                              .build()
              ).toBundle();
      Kanas.get().addTaskEvent("CLICK_SEARCH_HISTORY_WORD", bundle);
    }

  }

  SearchHistoryClickListener(SearchHistoryPresenter presenter) {
    this.presenter = presenter;
  }
}

/*
 * Feeds the PageList paging machinery from the search history held by SearchManager rather than
 * from a request. Each request runs on the worker scheduler, wraps the manager's current list in a
 * new SearchHistoryPage, emits it, then logs a show event listing every keyword with its position
 * and the task id.
 */
package com.kwai.dracarys.search.model;

import android.os.Bundle;

import com.kwai.async.SchedulerProvider;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.database.entity.SearchHistoryItem;
import com.kwai.dracarys.search.SearchManager;
import com.kwai.kanas.Kanas;
import com.velbeno.gifshow.page.PageList;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

public final class SearchHistoryPageList extends PageList<SearchHistoryPage, SearchHistoryItem> {

    /**
     * Sent with the show event as task_id inside url_package.
     */
    long taskId;

    public SearchHistoryPageList(long taskId) {
        this.taskId = taskId;
    }

    @Override
    protected final Observable<SearchHistoryPage> onCreateRequest() {
        // A new page per request; its histories field points at the manager's list itself, not a
        // copy.
        final SearchHistoryPage page = new SearchHistoryPage();
        return Observable.<SearchHistoryPage>create(emitter -> emitHistories(page, emitter))
                .subscribeOn(SchedulerProvider.WORKER);
    }

    private void emitHistories(SearchHistoryPage searchHistoryPage, ObservableEmitter<SearchHistoryPage> emitter) throws Exception {
        searchHistoryPage.histories = SearchManager.getInstance().histories;
        // The page is emitted before logging, so the subscriber already has the data if building
        // the event fails.
        emitter.onNext(searchHistoryPage);
        final List<SearchHistoryItem> historyList = searchHistoryPage.histories;
        reportHistoryShow(historyList);
    }


    private void reportHistoryShow(List<SearchHistoryItem> historyList) {
        // Nothing is logged for a null or empty list.
        if (CollectionUtils.isEmpty(historyList))
            return;
        final ArrayList<ParamsBuilder.MapValue> keywordList = new ArrayList<>();
        // Example: histories "cat" and "dog" give entries with position 0 and name cat, and
        // position 1 and name dog.
        for (int i = 0; i < historyList.size(); i++) {
            keywordList.add(new ParamsBuilder.Builder()
                    .put("position", String.valueOf(i))
                    .put("name", historyList.get(i).content).build());
        }
        final Bundle params = new ParamsBuilder()
                .putValue("url_package", new ParamsBuilder.Builder()
                        .put("task_id", String.valueOf(taskId)).build())
                .putList("search_history_keyword_package", keywordList).toBundle();
        Kanas.get().addElementShowEvent("SHOW_SEARCH_HISTORY_WORD", params);
    }
}

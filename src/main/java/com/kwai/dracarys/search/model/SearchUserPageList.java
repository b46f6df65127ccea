/*
 * Loads pages of users that match a keyword and logs analytics for each request. onCreateRequest
 * builds the request for each page and attaches ResultShowConsumer to responses and
 * SearchErrorConsumer to failures. Both consumers read keyword, fromHistory and taskId from this
 * object, and the response consumer calls back into reportSearchDone. The PageList base class
 * holds the paging state, such as the first-page flag and the latest page.
 */
package com.kwai.dracarys.search.model;

import android.os.Bundle;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.analytics.ParamsBuilder.Builder;
import com.kwai.dracarys.analytics.ParamsBuilder.MapValue;
import com.kwai.dracarys.search.SearchManager;
import com.kwai.dracarys.user.User;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.Task;
import com.velbeno.gifshow.page.PageList;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public final class SearchUserPageList extends PageList<SearchResponse, User> {

    public String keyword;
    /**
     * True when the keyword was picked from the search history. It picks the "history" or "input"
     * source in every logged event.
     */
    boolean fromHistory;
    /**
     * Logged as task_id in the url package of every event this list and its consumers send.
     */
    long taskId;

    public SearchUserPageList(String keyword, boolean fromHistory, long taskId) {
        this.keyword = keyword;
        this.fromHistory = fromHistory;
        this.taskId = taskId;
    }

    private void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected final Observable<SearchResponse> onCreateRequest() {
        // The first page, or any page with no latest page yet, sends a null cursor. Later pages
        // send the latest page's next cursor, which is "" once the server has sent "no_more". The
        // analytics consumers run as each mapped response or failure passes through, before it
        // reaches the subscriber.
        return KwaiApp.getApiService()
                .searchUsers(keyword, isFirstPage() || getLatestPage() == null ? null : getLatestPage().getNextCursor(), 10)
                .map(new ResponseMapper<>())
                .doOnNext(new ResultShowConsumer(this))
                .doOnError(new SearchErrorConsumer(this));
    }

    /**
     * report the search done event
     */
    final void reportSearchDone(final List<User> responseUsers) {
        // A null or empty list still logs a done event, with content "no".
        String content = CollectionUtils.isEmpty(responseUsers) ? "no" : "yes";
        Bundle params = null;
        // Only history searches log a position. It is the index of the first history entry whose
        // content matches the keyword ignoring case; for example, history ["cat", "Dog"] with
        // keyword "dog" gives 1.
        if (fromHistory) {
            final SearchManager searchManager = SearchManager.getInstance();
            // position of the keyword in the search history, -1 if it is not there
            int position = -1;
            for (int i = 0; i < searchManager.histories.size(); i++) {
                // A null keyword makes equalsIgnoreCase false for every entry, so position stays
                // -1.
                if (searchManager.histories.get(i).content.equalsIgnoreCase(keyword)) {
                    position = i;
                    break;
                }
            }
            params = new ParamsBuilder()
                    .putValue("search_done_package", new Builder()
                            .put("keyword", keyword)
                            .put("source", "history")
                            .put("position", String.valueOf(position))
                            .put("content", content)
                            .build()
                    )
                    .putValue("url_package", new Builder()
                            .put("task_id", String.valueOf(taskId))
                            .build())
                    .toBundle();
        } else {
            // Input searches have no history entry, so the package leaves out the position key
            // instead of logging -1.
            params = new ParamsBuilder()
                    .putValue("search_done_package", new Builder()
                            .put("keyword", keyword)
                            .put("source", "input")
                            .put("content", content)
                            .build()
                    )
                    .putValue("url_package", new Builder()
                            .put("task_id", String.valueOf(taskId))
                            .build())
                    .toBundle();
        }
        // Uses status 7, while SearchErrorConsumer logs the same action with status 8, so success
        // and failure share one action name and differ only by status.
        final Task task = Task.builder()
                .action("SEARCH_DONE_EVENT")
                .status(7)
                .params(params)
                .build();
        // add task event
        Kanas.get().addTaskEvent(task);
    }

    /**
     * report the failed search
     */
    private void reportSearchError(final Throwable throwable) {
        Bundle params = new ParamsBuilder()
                .putValue("search_done_package", new Builder()
                        .put("keyword", keyword)
                        .put("source", fromHistory ? "history" : "input")
                        .put("message", throwable != null ? throwable.getMessage() : "")
                        .build())
                .putValue("url_package", new Builder()
                        .put("task_id", String.valueOf(taskId))
                        .build())
                .toBundle();
        final Task task = Task.builder()
                .action("SEARCH_DONE_EVENT")
                .status(8)
                .params(params)
                .build();
        // add task event
        Kanas.get().addTaskEvent(task);
    }

    /**
     * report some search result is shown
     */
    private void reportResultShow(final List<User> responseUsers) {
        if (CollectionUtils.isEmpty(responseUsers)) {
            return;
        }
        final ArrayList<MapValue> searchResultItems = new ArrayList<>();
        for (int i = 0; i < responseUsers.size(); ++i) {
            searchResultItems.add(new Builder()
                    .put("keyword", keyword)
                    .put("source", fromHistory ? "history" : "input")
                    .put("position", String.valueOf(i))
                    .put("name", responseUsers.get(i).name)
                    .put("user_id", responseUsers.get(i).userId)
                    .build()
            );
        }
        Bundle searchResultParams = new ParamsBuilder()
                .putValue("url_package", new Builder()
                        .put("task_id", String.valueOf(taskId))
                        .build())
                .putList("search_result_package", searchResultItems)
                .toBundle();
        // add element show event
        Kanas.get().addElementShowEvent("SHOW_SEARCH_RESULT", searchResultParams);
    }

}

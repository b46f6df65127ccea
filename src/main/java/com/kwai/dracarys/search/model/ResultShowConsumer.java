/*
 * Runs on each search response and reports analytics for it. When the page has users, it logs one
 * show event with an entry per user giving keyword, source, position, name and id. In every case
 * it then asks the page list to log the search-done event. The keyword, source flag and task id
 * are read from the page list when the response arrives.
 */
package com.kwai.dracarys.search.model;

import android.os.Bundle;

import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.analytics.ParamsBuilder.Builder;
import com.kwai.dracarys.analytics.ParamsBuilder.MapValue;
import com.kwai.dracarys.user.User;
import com.kwai.kanas.Kanas;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the shown search results and the finished search.
 */
final class ResultShowConsumer implements Consumer<SearchResponse> {

    private final SearchUserPageList presenter;

    ResultShowConsumer(SearchUserPageList presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(SearchResponse response) {
        reportResultShow(response);
    }

    /**
     * report some search result is shown
     */
    private void reportResultShow(final SearchResponse response) {
        // search result is shown
        final List<User> responseUsers = response.getItems();
        // A null or empty list logs no show event, but the search-done report below still runs.
        if (!CollectionUtils.isEmpty(responseUsers)) {
            final ArrayList<MapValue> searchResultItems = new ArrayList<>();
            for (int i = 0; i < responseUsers.size(); ++i) {
                final User user = responseUsers.get(i);
                // Position is the index within this response only, so the first user of each page
                // is logged at position 0. For example, a second page of three users gives
                // positions 0, 1 and 2.
                searchResultItems.add(new Builder()
                        .put("keyword", presenter.keyword)
                        .put("source", presenter.fromHistory ? "history" : "input")
                        .put("position", String.valueOf(i))
                        .put("name", user.name)
                        .put("user_id", user.userId)
                        .build()
                );
            }
            Bundle searchResultParams = new ParamsBuilder()
                    .putValue("url_package", new Builder()
                            .put("task_id", String.valueOf(presenter.taskId))
                            .build())
                    .putList("search_result_package", searchResultItems)
                    .toBundle();
            // add element show event
            Kanas.get().addElementShowEvent("SHOW_SEARCH_RESULT", searchResultParams);
        }
        // Passes on the same list the show event used, so an empty page is still reported as a
        // finished search with content "no".
        presenter.reportSearchDone(response.getItems());
    }

}

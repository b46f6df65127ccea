/*
 * Opens the profile of the user shown in a search result when its row is tapped, then logs a
 * CLICK_SEARCH_RESULT analytics event. All data comes from the SearchResultPresenter passed in at
 * construction. SearchResultInjector.bind fills that presenter's searchParams, index and user
 * fields, and onClick reads them.
 */
package com.kwai.dracarys.search.presenter;

import android.os.Bundle;
import android.view.View;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.analytics.ParamsBuilder;
import com.kwai.dracarys.profile.MyProfileActivity;
import com.kwai.dracarys.profile.UserProfileActivity;
import com.kwai.kanas.Kanas;

final class SearchResultClickListener implements View.OnClickListener {
    private final SearchResultPresenter presenter;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchResultPresenter searchResultPresenter = this.presenter;
        // Navigation is skipped when the presenter has no activity, but the event below is still
        // logged.
        if (searchResultPresenter.getActivity() != null) {
            // The current account's own profile opens MyProfileActivity by id; any other user
            // opens UserProfileActivity with the whole User.
            if (searchResultPresenter.user.userId.equals(KwaiApp.currentUser.userId)) {
                searchResultPresenter.getActivity().startActivity(MyProfileActivity.buildIntentForUserId(searchResultPresenter.getActivity(), searchResultPresenter.user.userId));
            } else {
                searchResultPresenter.getActivity().startActivity(UserProfileActivity.buildIntent(searchResultPresenter.getActivity(), searchResultPresenter.user));
            }
        }
        // source is "history" when hasFilter is set, otherwise "input". position is the adapter
        // index as a string, so the fifth row logs "4".
        Bundle bundle = new ParamsBuilder().putValue("url_package", new ParamsBuilder.Builder().put("task_id", String.valueOf(searchResultPresenter.searchParams.taskId)).build()).putValue("search_result_package", new ParamsBuilder.Builder().put("keyword", searchResultPresenter.searchParams.searchText).put("source", searchResultPresenter.searchParams.hasFilter ? "history" : "input").put("position", String.valueOf(searchResultPresenter.index)).put("name", searchResultPresenter.user.name).put("user_id", searchResultPresenter.user.userId).build()).toBundle();
        Kanas.get().addTaskEvent("CLICK_SEARCH_RESULT", bundle);
    }

    SearchResultClickListener(SearchResultPresenter searchResultPresenter) {
        this.presenter = searchResultPresenter;
    }
}

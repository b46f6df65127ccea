/*
 * Shows user search results in a vertical list built on RecyclerFragment. The keyword and task id
 * are read from the fragment arguments before the base onCreateView runs, and createPageList
 * passes them, with hasFilter, into a new SearchUserPageList. The adapter and data source created
 * by the factory methods are kept in fields, which clearResults and updateSearchText rely on.
 * onDestroyView clears the data source.
 */
package com.kwai.dracarys.search.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.search.adapter.SearchResultAdapter;
import com.kwai.dracarys.search.model.SearchUserPageList;
import com.kwai.dracarys.user.User;
import com.velbeno.gifshow.loading.EmptyLayoutConfig;
import com.velbeno.gifshow.page.DataSource;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerConfig;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;
import com.velbeno.utility.ViewUtils;

public final class SearchResultFragment extends RecyclerFragment<User> {
    /**
     * Argument key for a long that becomes taskId and goes to the data source.
     */
    public static final String ARG_CURRENT_TIME = "current_time";
    public static final String ARG_SEARCH_TEXT = "search_text";
    SearchResultAdapter adapter;
    public boolean hasFilter;
    public String searchText;
    public long taskId;
    SearchUserPageList userDataSource;

    @Override
    protected final RecyclerConfig createRecyclerConfig() {
        return new EmptyLayoutConfig(this, R.layout.layout_search_result_empty);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.layout_search_result_fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // A missing search text falls back to an empty string, and getLong yields 0 when no time
        // argument is given.
        this.searchText = getArguments().getString(ARG_SEARCH_TEXT, "");
        this.taskId = getArguments().getLong(ARG_CURRENT_TIME);
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    private void updateSearchText(String searchText2) {
        // Changes the keyword on the existing data source before refresh reloads; userDataSource
        // must already exist or this throws a NullPointerException.
        this.userDataSource.keyword = searchText2;
        refresh();
    }

    private void clearResults() {
        // The adapter check guards the case where the list was never set up. Clearing empties the
        // data source and hands its now-empty items to the adapter before redrawing.
        if (this.adapter != null) {
            this.userDataSource.clear();
            this.adapter.setList(this.userDataSource.getItems());
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final RecyclerAdapter createAdapter() {
        this.adapter = new SearchResultAdapter();
        return this.adapter;
    }

    @Override
    protected final DataSource<?, User> createPageList() {
        this.userDataSource = new SearchUserPageList(this.searchText, this.hasFilter, this.taskId);
        return this.userDataSource;
    }

    @Override
    protected final RecyclerView.LayoutManager createLayoutManager() {
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        return new LinearLayoutManager(getActivity(), 1, false);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base view setup, because the wrapped adapter is used to add the header.
        getWrappedAdapter().addHeaderView(ViewUtils.inflate(getActivity(), R.layout.layout_search_empty_header));
    }

    @Override
    public final String getPageCode() {
        return "USER_TAG_SEARCH";
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The data source is null if the page list was never created, so the check avoids a crash
        // on teardown.
        if (this.userDataSource != null) {
            this.userDataSource.clear();
        }
    }
}

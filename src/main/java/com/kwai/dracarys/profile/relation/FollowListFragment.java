/*
 * Shows a paged list of users through the shared recycler fragment, differing from
 * FansListFragment only in page-list type 0 and its page code. onCreate keeps the
 * "last_selected_item_pos" argument, and setupRecyclerView passes it to all rows as the adapter
 * extra "RELATION_SOURCE" for RelationListItemInjector to read. Row views all use one layout
 * driven by a RelationListItemPresenter, and an empty result shows the relation empty layout.
 */
package com.kwai.dracarys.profile.relation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.user.User;
import com.velbeno.gifshow.loading.EmptyLayoutConfig;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerConfig;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;
import com.velbeno.gifshow.page.DataSource;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.utility.ViewUtils;

public class FollowListFragment extends RecyclerFragment<User> {

    private int sourcePos;

    @Override
    protected final RecyclerAdapter<User> createAdapter() {
        // Each call builds a separate presenter group and inflated row, so view holders never
        // share presenter state.
        return new RecyclerAdapter<User>() {
            @Override
            protected final PresenterViewHolder onCreatePresenterViewHolder(ViewGroup parent, int viewType) {
                PresenterBase presenter = new PresenterBase();
                View view = ViewUtils.inflate(parent, R.layout.relation_list_item_layout);
                presenter.add(new RelationListItemPresenter());
                return new PresenterViewHolder(view, presenter);
            }
        };
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // If arguments are missing or lack the key, sourcePos keeps 0, and every row then gets
            // 0 as its relation source.
            this.sourcePos = bundle.getInt("last_selected_item_pos", 0);
        }

    }

    @Override
    protected final void setupRecyclerView() {
        super.setupRecyclerView();
        // Rows read this value at bind time. With 0, a tap on a row's follow button sends source
        // 6; with 1 it sends 7.
        this.getAdapter().putExtra("RELATION_SOURCE", this.sourcePos);
    }

    @Override
    protected final DataSource<?, User> createPageList() {
        // Type 0 is the only page-list difference from FansListFragment, which uses 1.
        return new RelationPageList(0);
    }

    @Override
    protected final RecyclerConfig createRecyclerConfig() {
        return new EmptyLayoutConfig(this, R.layout.relation_list_empty_layout);
    }

    @Override
    protected final boolean shouldAutoRefresh() {
        // The base fragment does not refresh this list automatically.
        return false;
    }

    @Override
    protected final boolean shouldSkipPageTracking() {
        // Page tracking is turned off here while getPageCode still reports a code.
        return true;
    }

    @Override
    public final String getPageCode() {
        return "MY_FOLLOW_LIST";
    }

}

/*
 * Shows one FeedTag's feed as a three-column staggered grid. The tag arrives in the arguments
 * under TAG_INFO_KEY, put there by SearchFragment.getTabs. It is read in onCreateView before the
 * base class builds the view. createPageList then passes it to FeedPageList along with a callback.
 * onViewCreated adds grid spacing, a child attach listener and a scroll listener to the list.
 */
package com.kwai.dracarys.search.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.search.adapter.FeedListAdapter;
import com.kwai.dracarys.search.model.FeedInfo;
import com.kwai.dracarys.search.model.FeedPageList;
import com.kwai.dracarys.search.model.FeedTag;
import com.velbeno.gifshow.dialog.UiHelper;
import com.velbeno.gifshow.page.DataSource;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerConfig;
import com.velbeno.gifshow.recycler.fragment.RecyclerFragment;
import com.velbeno.gifshow.widget.decoration.GridSpacingItemDecoration;

public class SearchTagFeedFragment extends RecyclerFragment<FeedInfo> {

    /**
     * Bundle key shared with SearchFragment, which stores each tab's FeedTag under it.
     */
    public static final String TAG_INFO_KEY = "bundle_tag_info";

    private FeedTag tagInfo;


    private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public final void onChildViewAttachedToWindow(View view) {

        }

        @Override
        public final void onChildViewDetachedFromWindow(View view) {

        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here so that createPageList can use it. If the arguments bundle is missing, this
        // line throws NullPointerException.
        tagInfo = (FeedTag) getArguments().getParcelable(TAG_INFO_KEY);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the layout has no list, the decoration and listeners are skipped.
        if (getRecyclerView() != null) {
            // The 3 matches the three spans set in createLayoutManager; the last value is 1 dp
            // converted to pixels.
            getRecyclerView().addItemDecoration(new GridSpacingItemDecoration(3, 0, 0, UiHelper.dpToPx(1.0F)));
            getRecyclerView().addOnChildAttachStateChangeListener(attachListener);
            getRecyclerView().addOnScrollListener(scrollListener);
        }
    }

    @Override
    public final void onFinishLoading(boolean hasMore, boolean empty) {
        super.onFinishLoading(hasMore, empty);
    }

    @Override
    public final boolean isPageSelected() {
        return super.isPageSelected();
    }

    @Override
    protected final RecyclerAdapter<FeedInfo> createAdapter() {
        return new FeedListAdapter();
    }

    @Override
    protected final DataSource<?, FeedInfo> createPageList() {
        // The second argument is a lambda with an empty body.
        return new FeedPageList(tagInfo, () -> {

        });
    }

    @Override
    protected final RecyclerConfig createRecyclerConfig() {
        return super.createRecyclerConfig();
    }

    @Override
    protected final RecyclerView.LayoutManager createLayoutManager() {
        // Three spans with orientation 1, which is vertical.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, 1);
        return manager;
    }

    public final void onPageSelected() {
    }

    @Override
    protected final int getLayoutResId() {
        // This layout must contain the list that getRecyclerView returns for onViewCreated.
        return R.layout.channel_feed_recycler_layout;
    }
}

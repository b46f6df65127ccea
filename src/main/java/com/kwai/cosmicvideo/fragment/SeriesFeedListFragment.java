/*
 * Shows a two-column grid of series feeds for one page type, with an empty or network-error panel
 * in its place when there is nothing to show. On creating the view it obtains a
 * LikedFeedController from FeedPresenterRegistry by the "pageType" argument and attaches itself.
 * It loads the page if the controller's type differs, pushes the controller's current feeds back
 * through onFeedsLoaded to build the grid, then requests a fresh load. Scrolling near the end asks
 * the controller for more. The controller calls back into onFeedsLoaded, insertFeeds, appendFeeds
 * and showNetError. pageHeights is static, so every instance of this fragment shares it.
 * onDestroyView releases the registry entry and detaches.
 */
package com.kwai.cosmicvideo.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.adapter.SeriesFeedAdapter;
import com.kwai.cosmicvideo.model.FeedPageType;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.mvp.presenter.LikedFeedController;
import com.kwai.cosmicvideo.mvp.presenter.FeedPresenterRegistry;
import com.kwai.cosmicvideo.mvp.view.SeriesFeedListView;
import com.kwai.cosmicvideo.util.ScreenUtils;
import com.kwai.cosmicvideo.view.CustomTextView;
import com.kwai.cosmicvideo.view.SeriesFeedView;
import com.velbeno.widget.NpaGridLayoutManager;
import com.velbeno.widget.RecyclerViewPositions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeriesFeedListFragment extends BaseViewFragment implements SeriesFeedListView {
    // heights of the first visible items, keyed by their adapter position
    public static final Map<Integer, Integer> pageHeights = new HashMap<>();
    /**
     * Null until the first onFeedsLoaded after a view is created, and reset to null in
     * onDestroyView.
     */
    private SeriesFeedAdapter adapter;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.empty_text)
    CustomTextView emptyTextView;
    @BindView(R.id.refresh_button)
    LinearLayout mRefreshButton;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Shared with the registry and kept across view recreation. It is looked up only when still
     * null.
     */
    LikedFeedController presenter;
    @BindView(R.id.series_recycler_view)
    public RecyclerView seriesRecyclerView;
    private Unbinder unbinder;
    /**
     * Set only on the first lookup of the controller. It is then reused for the registry release
     * in onDestroyView.
     */
    private FeedPageType pageType;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.series_feed_fagment, container, false);
        // consume touches so they do not reach the views underneath
        rootView.setOnTouchListener((v, event) -> true);
        this.unbinder = ButterKnife.bind(this, rootView);
        // The listener is kept in a field so onDestroyView can remove it from the same
        // RecyclerView.
        this.seriesRecyclerView.addOnScrollListener(this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // load more once the last items come into view
                if (layoutManager.getPosition(layoutManager.getChildAt(layoutManager.getChildCount() - 1)) >= layoutManager.getItemCount() - 5) {
                    // The condition above passes once the last attached child sits within five of
                    // the item count. For example, with 40 items and the last child at position
                    // 36, 36 >= 35. getChildAt returns null when fewer than five children are
                    // attached, so in that case nothing loads.
                    View view = recyclerView.getChildAt(recyclerView.getChildCount() - 5);
                    // Loads the next page without refresh only when that fifth-from-last child
                    // ends at or above the list's bottom edge.
                    if (view != null && view.getBottom() <= recyclerView.getBottom()) {
                        SeriesFeedListFragment.this.presenter.loadFeeds(false);
                    }
                }
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getChildCount() > 0 && recyclerView.getChildAt(0) != null) {
                    RecyclerViewPositions positions = RecyclerViewPositions.from(recyclerView);
                    int firstPosition = positions.getFirstPosition();
                    int lastPosition = positions.getLastPosition();
                    // Stores the heights of the first two attached children under their adapter
                    // positions. The second is stored only when lastPosition is above 1 and a second
                    // child is attached.
                    SeriesFeedListFragment.pageHeights.put(firstPosition, recyclerView.getChildAt(0).getHeight());
                    if (lastPosition > 1 && recyclerView.getChildCount() > 1) {
                        SeriesFeedListFragment.pageHeights.put(firstPosition + 1, recyclerView.getChildAt(1).getHeight());
                    }
                }
            }
        });
        this.mRefreshButton.setOnClickListener(v -> this.presenter.loadFeeds(true));
        // The page type comes from the arguments and falls back to UNKNOWN when the "pageType" key
        // is missing.
        if (this.presenter == null) {
            this.pageType = FeedPageType.of(getArguments().getInt("pageType", FeedPageType.UNKNOWN.mValue));
            this.presenter = FeedPresenterRegistry.Holder.getInstance().get(this.pageType);
        }
        if (!this.presenter.isViewAttached()) {
            this.presenter.attachView(this);
        }
        LikedFeedController presenter = this.presenter;
        FeedPageType pageType = this.pageType;
        // A null or different controller type triggers loadPage for this fragment's type. A
        // matching type only reassigns the same value and keeps the feeds the controller already
        // holds.
        if (presenter.pageType == null || presenter.pageType != pageType) {
            presenter.pageType = pageType;
            presenter.loadPage(presenter.pageType);
        } else {
            presenter.pageType = pageType;
        }
        ((SeriesFeedListView) presenter.view).onFeedsLoaded(presenter.feeds, presenter.pageType, presenter.pageType == FeedPageType.LIKE && !presenter.liked);
        // Called after the immediate onFeedsLoaded delivery above, so the adapter already exists
        // when the refresh results arrive.
        this.presenter.loadFeeds(true);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The registry entry is released before detaching, each time the view is destroyed.
        FeedPresenterRegistry.Holder.getInstance().release(this.pageType);
        this.presenter.detachView();
        if (!(this.seriesRecyclerView == null || this.scrollListener == null)) {
            this.seriesRecyclerView.removeOnScrollListener(this.scrollListener);
        }
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        // Clearing the adapter makes the next onFeedsLoaded build a new adapter, grid and
        // decoration for the new RecyclerView.
        this.adapter = null;
    }

    /**
     * Stores the raw int under "pageType", which createView reads back with FeedPageType.of.
     */
    public static SeriesFeedListFragment newInstance(int pageType) {
        SeriesFeedListFragment homeFragment = new SeriesFeedListFragment();
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    /**
     * Writes the same "pageType" key from the enum's mValue, for callers that set the arguments
     * themselves.
     */
    public static Bundle createArguments(FeedPageType pageType) {
        Bundle args = new Bundle();
        args.putInt("pageType", pageType.mValue);
        return args;
    }

    @Override
    public final void onFeedsLoaded(List<SeriesFeed> feeds, FeedPageType pageType, boolean liked) {
        updateEmptyState(feeds);
        // The adapter and grid are built only on the first delivery to each view. Later calls update the same
        // adapter.
        if (this.adapter == null) {
            this.adapter = new SeriesFeedAdapter(getActivity(), feeds, pageType, liked);
            GridLayoutManager layoutManager = new NpaGridLayoutManager(getActivity(), 2);
            this.seriesRecyclerView.setLayoutManager(layoutManager);
            // 2 is View.OVER_SCROLL_NEVER, so the list shows no overscroll glow.
            this.seriesRecyclerView.setOverScrollMode(2);
            this.seriesRecyclerView.setAdapter(this.adapter);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public final int getSpanSize(int position) {
                    // Header and footer rows span both columns. Every other item takes one column,
                    // giving two per row.
                    return !SeriesFeedListFragment.this.adapter.isHeaderPosition(position) && !SeriesFeedListFragment.this.adapter.isFooterPosition(position) ? 1 : 2;
                }
            });
            this.seriesRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Item types 0 and 1 get a 5dp top gap, and a SeriesFeedView also receives its
                    // type for margins. All other types get no top offset.
                    int type = SeriesFeedListFragment.this.adapter.getItemType(parent.getChildAdapterPosition(view));
                    if (type == 0 || type == 1) {
                        outRect.top = ScreenUtils.dpToPx(5.0f);
                        if (view instanceof SeriesFeedView) {
                            ((SeriesFeedView) view).setPositionMargins(type);
                            return;
                        }
                        return;
                    }
                    outRect.top = 0;
                }
            });
            return;
        }
        // An existing adapter is updated in place and then refreshed, so the RecyclerView keeps
        // its adapter and layout manager.
        this.adapter.update(feeds, liked);
        this.adapter.refresh();
    }

    private void updateEmptyState(List<SeriesFeed> feeds) {
        // 8 is View.GONE and 0 is View.VISIBLE. The refresh button is always hidden here, since it
        // belongs only to the network-error state.
        this.mRefreshButton.setVisibility(8);
        if (feeds == null || feeds.isEmpty()) {
            this.emptyLayout.setVisibility(0);
            // The empty message is resolved through the controller's view activity, not this
            // fragment's.
            this.emptyTextView.setText(this.presenter.view.getActivity().getResources().getString(R.string.feed_empty));
            this.seriesRecyclerView.setVisibility(8);
            return;
        }
        this.emptyLayout.setVisibility(8);
        this.seriesRecyclerView.setVisibility(0);
    }

    @Override
    public final void showNetError() {
        this.emptyLayout.setVisibility(0);
        this.emptyTextView.setText(R.string.net_error_refresh);
        this.seriesRecyclerView.setVisibility(8);
        this.mRefreshButton.setVisibility(0);
    }

    @Override
    public final void insertFeeds(List<SeriesFeed> feeds, int index, boolean hasMore) {
        updateEmptyState(feeds);
        if (this.adapter != null) {
            this.adapter.update(feeds, hasMore);
            this.adapter.setInsertPosition(index);
        }
    }

    @Override
    public final void appendFeeds(List<SeriesFeed> feeds, int startIndex, boolean hasMore) {
        updateEmptyState(feeds);
        if (this.adapter != null) {
            // Reads the adapter's hasMore before update replaces it. For example, a startIndex of
            // 20 with hasMore true becomes an append position of 21.
            if (this.adapter.hasMore) {
                startIndex++;
            }
            this.adapter.update(feeds, hasMore);
            this.adapter.setAppendPosition(startIndex);
        }
    }
}

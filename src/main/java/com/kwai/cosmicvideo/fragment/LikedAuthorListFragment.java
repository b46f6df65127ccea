/*
 * Shows a two-column grid of authors, either straight away or after a delayed init, and reports
 * load results through the AuthorListView callbacks. Both paths bind the views, then
 * setupPresenter reads the login state, registers a login listener, clears the author list,
 * submits a background load task chosen by that state and calls loadAuthors(true). The presenter
 * later calls showAuthors, appendAuthors or showNetError, which switch between the grid and the
 * empty layout. Scrolling near the end asks for more, and the refresh button repeats the first
 * call.
 */
package com.kwai.cosmicvideo.fragment;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.adapter.AuthorListAdapter;
import com.kwai.cosmicvideo.model.Author;
import com.kwai.cosmicvideo.mvp.presenter.LikedAuthorInitTask;
import com.kwai.cosmicvideo.mvp.presenter.LikedAuthorListPresenter;
import com.kwai.cosmicvideo.mvp.presenter.LoadGuestAuthorsTask;
import com.kwai.cosmicvideo.mvp.presenter.LoadLoggedInAuthorsTask;
import com.kwai.cosmicvideo.mvp.presenter.LoginStatusListener;
import com.kwai.cosmicvideo.mvp.view.AuthorListView;
import com.kwai.cosmicvideo.util.ScreenUtils;
import com.kwai.cosmicvideo.util.TaskExecutor;
import com.kwai.cosmicvideo.util.ThreadUtil;
import com.kwai.cosmicvideo.view.AuthorCardView;
import com.kwai.cosmicvideo.view.CustomTextView;
import com.velbeno.widget.NpaGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LikedAuthorListFragment extends BaseViewFragment implements AuthorListView {
    private LayoutInflater inflater;
    private View rootView;
    private Unbinder unbinder;
    LikedAuthorListPresenter presenter;
    private AuthorListAdapter adapter;
    private RecyclerView.OnScrollListener scrollListener;
    @BindView(R.id.author_recycler_view)
    RecyclerView mAuthorRecyclerView;
    @BindView(R.id.empty_text)
    CustomTextView mEmptyText;
    @BindView(R.id.refresh_button)
    LinearLayout mRefreshButton;
    @BindView(R.id.empty_layout)
    LinearLayout mEmptyLayout;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        this.inflater = inflater;
        if (getArguments().getBoolean("isDelayInit")) {
            // Delayed init: start with an empty container, the real layout is inflated into it later
            this.rootView = new RelativeLayout(getContext());
            // Returning true consumes every touch on the root, so touches are not passed on to
            // whatever lies beneath the fragment.
            this.rootView.setOnTouchListener((v, event) -> true);
            ensurePresenter();
            // The presenter is created and attached before the task is built from it, and the task
            // runs 100 ms after this call.
            Runnable likedAuthorInitTask = LikedAuthorInitTask.create(this.presenter);
            ThreadUtil.postDelayed(likedAuthorInitTask, 100L);
        } else {
            this.rootView = inflater.inflate(R.layout.author_list_fagment, container, false);
            this.rootView.setOnTouchListener((v, event) -> true);
            this.unbinder = ButterKnife.bind(this, this.rootView);
            setupPresenter();
            bindListeners();
        }
        return this.rootView;
    }

    /**
     * The loader is picked by the login state read here: for a logged-in user
     * LoadLoggedInAuthorsTask goes to the thread pool, otherwise LoadGuestAuthorsTask, and its
     * Future is kept on the presenter; the authors list is reset before either is submitted.
     */
    private void setupPresenter() {
        ensurePresenter();
        this.presenter.isLoggedIn = CosmicVideoApp.currentUser.isLogined();
        this.presenter.loginStatusListener = new LoginStatusListener(this.presenter);
        CosmicVideoApp.currentUser.addOnLoginStatusChangeListener(this.presenter.loginStatusListener);
        this.presenter.authors = new ArrayList<>();
        if (this.presenter.isLoggedIn) {
            this.presenter.loadFuture = TaskExecutor.threadPool.submit(LoadLoggedInAuthorsTask.create(this.presenter));
        } else {
            this.presenter.loadFuture = TaskExecutor.threadPool.submit(LoadGuestAuthorsTask.create(this.presenter));
        }
        this.presenter.loadAuthors(true);
    }

    @Override
    public final void recreateView() {
        // Inflates the layout as a child of rootView, which must be a ViewGroup such as the
        // RelativeLayout made in the delayed path, then runs the same bind and setup steps as the
        // direct path.
        this.inflater.inflate(R.layout.author_list_fagment, (ViewGroup) this.rootView, true);
        this.unbinder = ButterKnife.bind(this, this.rootView);
        setupPresenter();
        bindListeners();
    }

    private void ensurePresenter() {
        // Creates the presenter only once and attaches this fragment only when no view is
        // attached, so both createView paths and recreateView can call it.
        if (this.presenter == null) {
            this.presenter = new LikedAuthorListPresenter();
        }
        if (!this.presenter.isViewAttached()) {
            this.presenter.attachView(this);
        }
    }

    private void bindListeners() {
        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                // Close to the end of the list: load the next page
                if (layoutManager.getPosition(layoutManager.getChildAt(layoutManager.getChildCount() - 1)) >= totalItemCount + -5) {
                    // The fifth attached child from the end must end at or above the list's
                    // bottom; with fewer than five children the index is negative, getChildAt
                    // returns null and nothing is loaded.
                    View view = recyclerView.getChildAt(recyclerView.getChildCount() - 5);
                    if (view != null && view.getBottom() <= recyclerView.getBottom()) {
                        LikedAuthorListFragment.this.presenter.loadAuthors(false);
                    }
                }
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        this.mAuthorRecyclerView.addOnScrollListener(this.scrollListener);
        // Refresh repeats the same loadAuthors(true) call that setupPresenter makes.
        this.mRefreshButton.setOnClickListener(v -> this.presenter.loadAuthors(true));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached before the views are unbound; in the delayed path the
        // unbinder, recycler view and scroll listener stay null until recreateView, hence the null
        // checks.
        this.presenter.detachView();
        if (!(this.mAuthorRecyclerView == null || this.scrollListener == null)) {
            this.mAuthorRecyclerView.removeOnScrollListener(this.scrollListener);
        }
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        // Dropping the adapter makes the next showAuthors build a fresh adapter, grid and
        // decoration for the new view.
        this.adapter = null;
    }

    @Override
    public final void showAuthors(List<Author> authors, boolean showGuestGuideCell) {
        updateEmptyState(authors);
        // The first call for each view builds the adapter, the two-column grid and the decoration. Later calls
        // only pass the new list to the adapter.
        if (this.adapter == null) {
            this.adapter = new AuthorListAdapter(getContext(), authors, showGuestGuideCell);
            GridLayoutManager gridLayoutManager = new NpaGridLayoutManager(getContext(), 2);
            this.mAuthorRecyclerView.setLayoutManager(gridLayoutManager);
            // Mode 2 is View.OVER_SCROLL_NEVER, which turns off the over-scroll effect.
            this.mAuthorRecyclerView.setOverScrollMode(2);
            this.mAuthorRecyclerView.setAdapter(this.adapter);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public final int getSpanSize(int position) {
                    // Header and footer rows take both spans; each author cell takes one, so
                    // authors sit two to a row.
                    return (LikedAuthorListFragment.this.adapter.isHeader(position) || LikedAuthorListFragment.this.adapter.isFooter(position)) ? 2 : 1;
                }
            });
            this.mAuthorRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = LikedAuthorListFragment.this.adapter.getDataPosition(parent.getChildAdapterPosition(view));
                    // Data positions 0 and 1 form the first row and get a 5 dp top gap, and an
                    // AuthorCardView there also has its margins set by that index; every other
                    // item gets no top offset.
                    if (position == 0 || position == 1) {
                        outRect.top = ScreenUtils.dpToPx(5.0F);
                        if (view instanceof AuthorCardView) {
                            ((AuthorCardView) view).updateMarginsByIndex(position);
                            return;
                        }
                        return;
                    }
                    outRect.top = 0;
                }
            });
            return;
        }
        this.adapter.setAuthors(authors, showGuestGuideCell);
        this.adapter.notifyDataSetChanged();
    }

    private void updateEmptyState(List<Author> authors) {
        // The refresh button is hidden on any result; a null or empty list shows the empty layout
        // with the feed_empty text and hides the grid, otherwise the grid is shown. The values 8
        // and 0 are View.GONE and View.VISIBLE.
        this.mRefreshButton.setVisibility(8);
        if (authors == null || authors.isEmpty()) {
            this.mEmptyLayout.setVisibility(0);
            this.mEmptyText.setText(this.presenter.view.getContext().getString(R.string.feed_empty));
            this.mAuthorRecyclerView.setVisibility(8);
            return;
        }
        this.mEmptyLayout.setVisibility(8);
        this.mAuthorRecyclerView.setVisibility(0);
    }

    @Override
    public final void showNetError() {
        this.mEmptyLayout.setVisibility(0);
        this.mEmptyText.setText(R.string.net_error_refresh);
        this.mAuthorRecyclerView.setVisibility(8);
        this.mRefreshButton.setVisibility(0);
    }

    @Override
    public final void appendAuthors(List<Author> authors, int distance, boolean showGuestGuideCell) {
        // If no adapter exists yet, only the empty state is updated and the new list is not shown.
        updateEmptyState(authors);
        if (this.adapter != null) {
            if (!this.adapter.hideHeader) {
                // While the header is shown the distance passed to notifyAppended is one more: 10
                // becomes 11.
                distance++;
            }
            this.adapter.setAuthors(authors, showGuestGuideCell);
            this.adapter.notifyAppended(distance);
        }
    }
}

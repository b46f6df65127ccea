/*
 * Shows an author's profile header and their series as a two-column grid, acting as the view for
 * AuthorDetailPresenter. createView fills the presenter with the author from the arguments, the
 * log packages and an empty feed list, and shows that list at once. It then starts the background
 * load task, the first page and the author info request, whose consumers call back into
 * showAuthorDetail. A scroll listener swaps the title bar text and asks the presenter for more
 * pages near the end of the list. onDestroyView tears down the presenter, listener and bindings,
 * and drops the adapter so the next view builds a new one.
 */
package com.kwai.cosmicvideo.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.adapter.SeriesFeedAdapter;
import com.kwai.cosmicvideo.model.Author;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.mvp.presenter.AuthorDetailErrorConsumer;
import com.kwai.cosmicvideo.mvp.presenter.AuthorDetailLoadTask;
import com.kwai.cosmicvideo.mvp.presenter.AuthorDetailPresenter;
import com.kwai.cosmicvideo.mvp.presenter.AuthorDetailSuccessConsumer;
import com.kwai.cosmicvideo.mvp.view.AuthorDetailView;
import com.kwai.cosmicvideo.util.TaskExecutor;
import com.kwai.cosmicvideo.util.ScreenUtils;
import com.kwai.cosmicvideo.view.AuthorDetailHeaderView;
import com.kwai.cosmicvideo.widget.KwaiActionBar;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.widget.NpaGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class AuthorDetailFragment extends BaseViewFragment implements AuthorDetailView {

    @BindView(R.id.detail_recycler_view)
    RecyclerView mDetailRecyclerView;

    @BindView(R.id.title_root)
    KwaiActionBar mTitleRoot;

    /**
     * Kept across view recreation: createView only builds one when this is null and only attaches
     * when it is detached.
     */
    AuthorDetailPresenter presenter;

    private Unbinder unbinder;
    private RecyclerView.OnScrollListener scrollListener;

    private SeriesFeedAdapter adapter;

    /**
     * The bundle should carry a serializable Author under "author"; createView reads
     * getArguments() without a null check.
     */
    public static AuthorDetailFragment newInstance(Bundle bundle) {
        AuthorDetailFragment authorDetailFragment = new AuthorDetailFragment();
        authorDetailFragment.setArguments(bundle);
        return authorDetailFragment;
    }

    // Shows the author name in the title bar once the name in the header has scrolled out of sight.
    private void updateTitle(RecyclerView recyclerView) {
        // The header is only found while position 0 is laid out; once it is recycled far off
        // screen the method returns and the title keeps its last value.
        View header = recyclerView.getLayoutManager().findViewByPosition(0);
        if (header == null) {
            return;
        }
        int top = (int) header.getY();
        if (header instanceof AuthorDetailHeaderView) {
            View userNameView = header.findViewById(R.id.user_name_view);
            if (userNameView == null) {
                return;
            }
            // The header's Y goes negative as it scrolls up. For example, with info_layout at
            // y=200 and the name's bottom at 60, the threshold is -260, so a header top of -300
            // shows the author's name and -100 clears it.
            if (top < -((int) (header.findViewById(R.id.info_layout).getY() + userNameView.getBottom()))) {
                mTitleRoot.setTitle(this.presenter.author != null ? this.presenter.author.mName : "");
            } else {
                mTitleRoot.setTitle("");
            }
        }
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.author_detail_fragment, container, false);
        // Returning true consumes touches that no child handles, so they do not fall through to
        // whatever lies beneath this fragment.
        contentView.setOnTouchListener((v, event) -> true);
        this.unbinder = ButterKnife.bind(this, contentView);
        this.mTitleRoot.setRightButtonAndTitleText(-1, "");
        this.mTitleRoot.setBackgroundResource(R.color.background);

        if (this.presenter == null) {
            this.presenter = new AuthorDetailPresenter();
        }

        // A retained presenter may already hold this view, so it is attached only once.
        if (!this.presenter.isViewAttached()) {
            this.presenter.attachView(this);
        }
        Bundle arguments = this.getArguments();
        // The user package is hung inside the content package, so getContentPackage exposes both
        // for logging.
        this.presenter.contentPackage = new ClientContent.ContentPackage();
        this.presenter.userPackage = new ClientContent.UserPackage();
        this.presenter.contentPackage.userPackage = this.presenter.userPackage;
        this.presenter.seriesFeeds = new ArrayList<>();
        if (arguments.getSerializable("author") != null) {
            this.presenter.author = (Author) arguments.getSerializable("author");
        }
        if (this.presenter.author != null) {
            this.presenter.userPackage.author = true;
            this.presenter.userPackage.identity = this.presenter.author.mId;
            // Shows the header with the still-empty list first, so the adapter and grid exist
            // before any load finishes and calls showAuthorDetail again.
            this.presenter.view.showAuthorDetail(this.presenter.author, this.presenter.seriesFeeds);
            // The task runs on the shared thread pool, and its Future is kept on the presenter.
            this.presenter.loadFuture = TaskExecutor.threadPool.submit(AuthorDetailLoadTask.create(this.presenter));
            this.presenter.loadFeeds(true);
            CosmicVideoApp.getApiService().getAuthorInfo(this.presenter.author.mId).map(new ResponseMapper<>())
                    .subscribe(new AuthorDetailSuccessConsumer(this.presenter), new AuthorDetailErrorConsumer(this.presenter));
        }

        this.mTitleRoot.setLeftClickListener(v -> this.presenter.view.close());
        this.mDetailRecyclerView.addOnScrollListener(this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                updateTitle(recyclerView);

                // Load the next page once the end of the list is on screen.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                // The position of the last attached child stands for the last visible item.
                int lastVisibleItemPosition = layoutManager.getPosition(layoutManager.getChildAt(layoutManager.getChildCount() - 1));
                // Triggers within the last five items: with 40 items, any last position of 35 or
                // more passes.
                if (lastVisibleItemPosition >= totalItemCount - 5) {
                    // Uses the child fifth from the end of the attached views; with fewer than
                    // five children this is null and nothing loads.
                    View lastItemView = recyclerView.getChildAt(recyclerView.getChildCount() - 5);
                    if (lastItemView != null && lastItemView.getBottom() <= recyclerView.getBottom()) {
                        presenter.loadFeeds(false);
                    }
                }
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTitle(recyclerView);
            }
        });

        return contentView;
    }

    @Override
    public final void close() {
        this.getActivity().finish();
    }

    @Override
    public final void showAuthorDetail(Author author, List<SeriesFeed> seriesFeedList) {
        if (this.adapter == null) {
            this.adapter = new SeriesFeedAdapter(this.getContext(), author, seriesFeedList);
            final GridLayoutManager gridLayoutManager = new NpaGridLayoutManager(this.getContext(), 2);
            this.mDetailRecyclerView.setLayoutManager(gridLayoutManager);
            // 2 is View.OVER_SCROLL_NEVER, which turns off the overscroll glow.
            this.mDetailRecyclerView.setOverScrollMode(2);
            this.mDetailRecyclerView.setAdapter(this.adapter);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public final int getSpanSize(int position) {
                    // The header at position 0 and footer items take the full width.
                    if (adapter.isFooterPosition(position) || position == 0) {
                        // A span of 2 fills the whole row of this two-column grid; other items
                        // take one column, two to a row.
                        return 2;
                    }
                    return 1;
                }
            });
            this.mDetailRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    // Positions 1 and 2 form the first grid row under the header, and only they
                    // get a 5dp top gap.
                    if (position == 1 || position == 2) {
                        outRect.top = ScreenUtils.dpToPx(5.0f);
                    } else {
                        outRect.top = 0;
                    }
                }
            });
            // The first call only builds the adapter and layout; later calls just push new data
            // into it.
            return;
        }
        this.adapter.setData(author, seriesFeedList);
        this.adapter.refresh();
    }

    @Override
    public final ClientContent.ContentPackage getContentPackage() {
        return this.presenter.contentPackage;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed before the bindings are cleared. The adapter is set to null
        // so a recreated view builds its own adapter on its new RecyclerView.
        this.presenter.destroy();
        if (this.mDetailRecyclerView != null && this.scrollListener != null) {
            this.mDetailRecyclerView.removeOnScrollListener(this.scrollListener);
        }
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        this.adapter = null;
    }
}

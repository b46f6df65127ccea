/*
 * Runs the home screen: a two-column grid of series feeds under a full-width banner, with
 * pull-to-refresh and a tool bar that slides with scrolling. createView inflates and wires the
 * list, header, span rules, item spacing and listeners, then gives HomePresenter six placeholder
 * feeds and starts a fetch. The presenter calls back showFeeds, showLoading and hideLoading
 * through HomeView. Pulling cross-fades the menu button into a progress view, and its rotation
 * carries into the spin started by startLoading. onDestroyView detaches the presenter, removes the
 * scroll listener, cancels the animator and unbinds the views.
 */
package com.kwai.cosmicvideo.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kuaishou.protobuf.log.cosmicvideo.element.nano.ClientElement;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kwai.cosmicvideo.AppStats;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.activity.SettingActivity;
import com.kwai.cosmicvideo.adapter.HomeFeedAdapter;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.mvp.presenter.BasePresenter;
import com.kwai.cosmicvideo.mvp.presenter.FeedLoadTask;
import com.kwai.cosmicvideo.mvp.presenter.HomePresenter;
import com.kwai.cosmicvideo.mvp.view.HomeView;
import com.kwai.cosmicvideo.router.IntentRouter;
import com.kwai.cosmicvideo.util.ColorUtils;
import com.kwai.cosmicvideo.util.ScreenUtils;
import com.kwai.cosmicvideo.util.TaskExecutor;
import com.kwai.cosmicvideo.view.CustomTextView;
import com.kwai.cosmicvideo.view.HomeFeedHeaderView;
import com.kwai.cosmicvideo.widget.SimpleClickListener;
import com.velbeno.gifshow.log.utils.GsonHolder;
import com.velbeno.widget.NpaGridLayoutManager;
import com.velbeno.widget.RecyclerViewPositions;
import com.velbeno.widget.pulltozoom.PullToZoomBase;
import com.velbeno.widget.pulltozoom.PullToZoomRecyclerViewEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseViewFragment implements HomeView {
    /**
     * Pixel heights keyed by adapter position, written on each scroll. The map is static, so all
     * instances share it, and nothing here ever clears it.
     */
    public static final Map<Integer, Integer> itemHeights = new HashMap<>();
    private int bannerHeight;
    @BindView(R.id.menu_button)
    View menuButton;
    /**
     * The previous Y of the top list item, used by updateToolBarPosition to turn successive
     * callbacks into a scroll delta.
     */
    float lastItemY;
    boolean lastScrollUp;
    /**
     * The adapter position whose Y is held in lastItemY. When it changes, the baseline is reset.
     */
    int firstVisiblePosition;
    private HomeFeedHeaderView headerView;
    /**
     * True once the bar has snapped fully shown or fully hidden. It stays pinned until the scroll
     * direction differs from lastScrollUp.
     */
    boolean toolBarFrozen;
    @BindView(R.id.tool_bar_layout)
    RelativeLayout toolBarLayout;
    CustomTextView nameView;
    View shadowView;
    private RecyclerView.OnScrollListener scrollListener;
    CustomTextView tagView;
    private Unbinder unbinder;
    HomeFeedAdapter adapter;
    private ValueAnimator progressAnimator;
    @BindView(R.id.progress_view)
    View progressView;
    @BindView(R.id.series_live_recycler_view)
    public PullToZoomRecyclerViewEx pullToZoomRecyclerViewEx;
    /**
     * The angle reached while pulling. The spin adds it to the animator value so the spin
     * continues from there, and hideLoading resets it to zero.
     */
    float progressRotation;
    LinearLayout tagLayout;
    @BindView(R.id.title_background_view)
    View titleBackgroundView;
    HomePresenter presenter;
    /**
     * Set only when a pull made the progress view fully opaque. onPullRelease reads it to decide
     * between a refresh and hiding the indicator.
     */
    boolean pullReady;

    // Moves the tool bar by a third of the list's scroll distance, pinning it once fully shown or hidden.
    static void updateToolBarPosition(HomeFragment fragment, RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Looks up the adapter position of the first attached child. The body is skipped when
        // findViewByPosition returns null.
        int position = layoutManager.getPosition(layoutManager.getChildAt(0));
        View topChild = layoutManager.findViewByPosition(position);
        if (topChild != null) {
            // A new top item has an unrelated Y, so the baseline is reset to it. The diff then
            // becomes 0 for this callback instead of a jump.
            if (position != fragment.firstVisiblePosition) {
                fragment.lastItemY = topChild.getY();
            }
            fragment.firstVisiblePosition = position;
            float currentY = topChild.getY();
            float diff = currentY - fragment.lastItemY;
            fragment.lastItemY = currentY;
            // The bar moves a third as far as the list. Example: diff -30 with the bar at -20
            // gives y = -30.
            float y = diff / 3.0f + fragment.toolBarLayout.getY();
            // Comparing against lastScrollUp releases a pinned bar only on a direction change. A
            // diff of 0 counts as not scrolling up.
            if (fragment.toolBarFrozen && diff < 0.0f != fragment.lastScrollUp) {
                fragment.toolBarFrozen = false;
            }
            if (!fragment.toolBarFrozen) {
                fragment.lastScrollUp = diff < 0.0f;
                // Example: bar height 60, bar at -50, diff -45 gives y = -65, below -60, so the
                // bar is set to -60 and pinned. A y past a limit while moving the other way, or
                // with diff 0, falls through to setY(y).
                if (y < -fragment.toolBarLayout.getHeight() && diff < 0.0f) {
                    if (fragment.toolBarLayout.getY() != -fragment.toolBarLayout.getHeight()) {
                        fragment.toolBarLayout.setY(-fragment.toolBarLayout.getHeight());
                    }
                    fragment.toolBarFrozen = true;
                } else if (y > 0.0f && diff > 0.0f) {
                    if (fragment.toolBarLayout.getY() != 0.0f) {
                        fragment.toolBarLayout.setY(0.0f);
                    }
                    fragment.toolBarFrozen = true;
                } else {
                    fragment.toolBarFrozen = false;
                    fragment.toolBarLayout.setY(y);
                }
            }
        }
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup container) {
        View rootView = layoutInflater.inflate(R.layout.home_fagment, container, false);
        // consume every touch on the root view
        rootView.setOnTouchListener((v, event) -> true);
        // Binding must happen before any @BindView field is used below. The unbinder is kept for
        // onDestroyView.
        this.unbinder = ButterKnife.bind(this, rootView);
        ((RecyclerView) this.pullToZoomRecyclerViewEx.getPullRootView()).setOverScrollMode(2);
        this.pullToZoomRecyclerViewEx.setParallax(false);
        this.pullToZoomRecyclerViewEx.setZoomEnabled(false);
        this.pullToZoomRecyclerViewEx.setPullEnabled(true);

        // The header is inflated without a parent; its shadow, name, tag and tag-layout children
        // are then fetched by id.
        View headerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.home_feed_header_view, null, false);
        this.shadowView = ButterKnife.findById(headerView, R.id.feed_header_shadow_view);
        // Default colors fill the shadow gradient until a banner arrives; showFeeds later replaces
        // them with three stops taken from the banner's cover color.
        setShadowGradient(new int[]{getResources().getColor(R.color.feed_banner_default_top_color),
                getResources().getColor(R.color.feed_banner_default_middle_color),
                getResources().getColor(R.color.feed_banner_default_color),
                getResources().getColor(R.color.feed_banner_default_color)});
        this.nameView = (CustomTextView) ButterKnife.findById(headerView, R.id.name_view);
        this.tagView = (CustomTextView) ButterKnife.findById(headerView, R.id.tag_view);
        this.tagLayout = (LinearLayout) ButterKnife.findById(headerView, R.id.tag_layout);
        this.pullToZoomRecyclerViewEx.setHeaderView(headerView);
        // Receives the first banner feed in showFeeds.
        this.headerView = new HomeFeedHeaderView(this.getContext());
        this.pullToZoomRecyclerViewEx.setZoomView(this.headerView);
        // Screen width minus a 16dp margin on each side.
        int screenWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(16.0f) * 2;
        // Banner height comes from the content width over 1.146, plus a top-margin dimension.
        // Example: width 1016 gives (int)886.56 = 886 plus that margin.
        this.bannerHeight = (int) (screenWidth / 1.146f) + getResources().getDimensionPixelSize(R.dimen.home_hot_margin_top);
        this.tagLayout.setPadding(ScreenUtils.dpToPx(10.0f), ScreenUtils.dpToPx(6.0f), ScreenUtils.dpToPx(10.0f), ScreenUtils.dpToPx(6.0f));
        RelativeLayout.LayoutParams shadowParams = (RelativeLayout.LayoutParams) this.shadowView.getLayoutParams();
        // The shadow is the banner image height divided by a further 2.189. Example: 1016 / 1.146
        // / 2.189 ≈ 405.0, so 405px.
        shadowParams.height = (int) (screenWidth / 1.146f / 2.189f);
        this.shadowView.setLayoutParams(shadowParams);
        // A width of -1 is MATCH_PARENT; the height is the computed banner height.
        this.pullToZoomRecyclerViewEx.setHeaderLayoutParams(new AbsListView.LayoutParams(-1, this.bannerHeight));
        // The adapter starts with three empty lists and is filled only through showFeeds.
        this.adapter = new HomeFeedAdapter(this.getContext(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        GridLayoutManager gridLayoutManager = new NpaGridLayoutManager(this.getContext(), 2);

        // the banner and the row after the feeds (or the last item) span both columns
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                // With a banner, position 0 is the banner and every feed position shifts by one.
                boolean isBanner = HomeFragment.this.adapter.banner != null && position == 0;
                if (isBanner) {
                    return 2;
                }

                HomeFeedAdapter adapter = HomeFragment.this.adapter;
                boolean isLast = false;
                if (adapter.banner != null) {
                    // The final item always spans both columns. With long feeds, so does the
                    // position just after the feeds. Example: banner plus 6 feeds gives positions
                    // 1–6 as feeds and position 7 at full width.
                    if (adapter.hasLongFeeds() && position == adapter.feeds.size() + 1) {
                        isLast = true;
                    } else if (position == adapter.getItemCount() - 1) {
                        isLast = true;
                    }
                } else {
                    if (adapter.hasLongFeeds() && position == adapter.feeds.size()) {
                        isLast = true;
                    } else if (position == adapter.getItemCount() - 1) {
                        isLast = true;
                    }
                }
                if (isLast) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        this.tagLayout.setOnClickListener(v -> IntentRouter.openTagPage(getContext()));
        // The adapter and grid manager are handed over together so the span lookup applies from
        // the first layout.
        this.pullToZoomRecyclerViewEx.setAdapterWithLayout(this.adapter, gridLayoutManager);
        ((RecyclerView) this.pullToZoomRecyclerViewEx.getPullRootView()).addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                int position = recyclerView.getChildAdapterPosition(view);
                // Only adapter positions 1 and 2 get a 10dp top gap; every other item gets none.
                if (position == 1 || position == 2) {
                    rect.top = ScreenUtils.dpToPx(10.0f);
                } else {
                    rect.top = 0;
                }
            }
        });
        // The presenter survives view recreation, and it is attached only when not already
        // attached, so a second createView does not attach it twice.
        if (this.presenter == null) {
            this.presenter = new HomePresenter();
        }
        if (!this.presenter.isViewAttached()) {
            this.presenter.attachView(this);
        }
        HomePresenter homePresenter = this.presenter;
        // Six placeholder feeds are shown before real data. showingPlaceholder records that the
        // list is not yet real.
        homePresenter.feeds = new ArrayList<>();
        homePresenter.feeds.add(SeriesFeed.createPlaceHolder());
        homePresenter.feeds.add(SeriesFeed.createPlaceHolder());
        homePresenter.feeds.add(SeriesFeed.createPlaceHolder());
        homePresenter.feeds.add(SeriesFeed.createPlaceHolder());
        homePresenter.feeds.add(SeriesFeed.createPlaceHolder());
        homePresenter.feeds.add(SeriesFeed.createPlaceHolder());
        homePresenter.longFeeds = new ArrayList<>();
        homePresenter.bannerFeeds = new ArrayList<>();
        // showLoading scrolls to the top and starts the spinner, then the placeholders are
        // rendered through this fragment's HomeView methods.
        homePresenter.view.showLoading();
        homePresenter.showingPlaceholder = true;
        ((HomeView) homePresenter.view).showFeeds(homePresenter.feeds, homePresenter.longFeeds, homePresenter.bannerFeeds);
        AppStats appStats = CosmicVideoApp.getAppStats();
        new StringBuilder("onDataFetchStart ").append(appStats.dataFetchStartTime == 0L);
        // The fetch start time is stored only while still zero, so later refreshes keep the first
        // timestamp.
        if (appStats.dataFetchStartTime == 0L) {
            appStats.dataFetchStartTime = SystemClock.elapsedRealtime();
        }
        // A FeedLoadTask runs on the shared thread pool and its future is kept on the presenter.
        // refresh() is then called as well.
        homePresenter.fetchFuture = TaskExecutor.threadPool.submit(FeedLoadTask.create(homePresenter));
        homePresenter.refresh();
        // This is the pull length that fully swaps the menu button for the progress view. Example:
        // a bannerHeight of 960 gives 125px.
        float pullDistance = this.bannerHeight / 7.68f;
        this.pullToZoomRecyclerViewEx.setOnPullZoomListener(new PullToZoomBase.OnPullZoomListener() {
            @Override
            public final void onPullScroll(int y) {
                // Pulls are ignored while the presenter is loading, so an active refresh cannot be
                // restarted.
                if (!HomeFragment.this.presenter.loading) {
                    HomeFragment.this.menuButton.setEnabled(false);
                    // Visibility 8 is GONE and 0 is VISIBLE. The view is made visible at alpha 0
                    // so it fades in.
                    if (HomeFragment.this.progressView.getVisibility() == 8) {
                        HomeFragment.this.progressView.setAlpha(0.0f);
                        HomeFragment.this.progressView.setVisibility(0);
                    }
                    y = Math.abs(y);
                    // cross-fade the menu button into the progress indicator while pulling
                    float alpha = 1.0f - y / pullDistance;
                    float animAlpha = 1.0f - alpha;
                    HomeFragment.this.menuButton.setAlpha(alpha);
                    HomeFragment.this.progressView.setAlpha(animAlpha);
                    // Example with pullDistance 125 and a pull of 100: alpha 0.2, animAlpha 0.8 >
                    // 0.7, rotation -(int)(100 - 87.5) * 0.55 = -6.6. pullReady needs a pull of at
                    // least 125.
                    if (animAlpha > 0.7f) {
                        boolean z = false;
                        if (animAlpha >= 1.0f) {
                            z = true;
                        }
                        HomeFragment.this.pullReady = z;
                        HomeFragment.this.progressRotation = -((int) (y - pullDistance * 0.7)) * 0.55f;
                        HomeFragment.this.progressView.setRotation(HomeFragment.this.progressRotation);
                        return;
                    }
                    // Falling back under the 0.7 threshold clears readiness, so pulling far and
                    // then retreating does not refresh.
                    HomeFragment.this.pullReady = false;
                }
            }

            @Override
            public final void onPullRelease() {
                // Each release is logged as an element event. A ready pull starts the spinner
                // directly, without the scroll-to-top that showLoading does, and an unready pull
                // restores the menu button.
                if (!HomeFragment.this.presenter.loading) {
                    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                    ClientElement.ElementAction elementAction = new ClientElement.ElementAction();
                    elementAction.action = 3;
                    elementPackage.action = GsonHolder.GSON.toJson(elementAction);
                    CosmicVideoApp.getLogger().logElementEvent(elementPackage, null, 8);
                    if (HomeFragment.this.pullReady) {
                        HomeFragment.this.startLoading();
                        HomeFragment.this.presenter.refresh();
                        return;
                    }
                    HomeFragment.this.hideLoading();
                }
            }
        });
        this.menuButton.setOnClickListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                // Logs the tap, then opens SettingActivity using the context returned by the
                // presenter's attached view.
                BasePresenter basePresenter = HomeFragment.this.presenter;
                ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                ClientElement.ElementAction elementAction = new ClientElement.ElementAction();
                elementAction.action = 4;
                elementPackage.action = GsonHolder.GSON.toJson(elementAction);
                CosmicVideoApp.getLogger().logElementEvent(elementPackage, null);
                Context context = ((HomeView) basePresenter.view).getContext();
                context.startActivity(SettingActivity.createIntent(context));
            }
        });
        ((RecyclerView) this.pullToZoomRecyclerViewEx.getPullRootView()).addOnScrollListener(this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateToolBarPosition(HomeFragment.this, recyclerView);
                // remember the heights of the first visible items per adapter position
                if (recyclerView.getChildCount() > 0 && recyclerView.getChildAt(0) != null) {
                    RecyclerViewPositions positions = RecyclerViewPositions.from(recyclerView);
                    int firstVisible = positions.getFirstVisiblePosition();
                    int spanCount = positions.getSpanCount();
                    // The heights of attached children 0 and 1 are stored under the first visible
                    // position and the next one. Example: span 2 with first visible 4 fills keys 4
                    // and 5.
                    HomeFragment.itemHeights.put(firstVisible, recyclerView.getChildAt(0).getHeight());
                    if (spanCount > 1) {
                        HomeFragment.itemHeights.put(firstVisible + 1, recyclerView.getChildAt(1).getHeight());
                    }
                }
            }

            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scroll state changes also reposition the tool bar, for example when a fling
                // stops.
                updateToolBarPosition(HomeFragment.this, recyclerView);
            }
        });
        // Tapping the tool bar smooth-scrolls the list back to position 0.
        this.toolBarLayout.setOnClickListener(v -> ((RecyclerView) this.pullToZoomRecyclerViewEx.getPullRootView()).smoothScrollToPosition(0));
        return rootView;
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    private void setShadowGradient(int[] colors) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        // The radii come in pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the bottom corners are rounded, by 5dp. The caller sets the number of color stops.
        drawable.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, ScreenUtils.dpToPx(5.0f), ScreenUtils.dpToPx(5.0f), ScreenUtils.dpToPx(5.0f), ScreenUtils.dpToPx(5.0f)});
        this.shadowView.setBackgroundDrawable(drawable);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached before the views are unbound. The presenter object itself is
        // kept for the next createView.
        this.presenter.detachView();
        // Each null check covers a view that was only partly created.
        if (!(this.pullToZoomRecyclerViewEx == null || this.pullToZoomRecyclerViewEx.getPullRootView() == null || this.scrollListener == null)) {
            ((RecyclerView) this.pullToZoomRecyclerViewEx.getPullRootView()).removeOnScrollListener(this.scrollListener);
        }
        // Cancelling stops the endless spin so its update listener no longer fires.
        if (this.progressAnimator != null) {
            this.progressAnimator.cancel();
            this.progressAnimator = null;
        }
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    @Override
    public final void showFeeds(List<SeriesFeed> feeds, List<SeriesFeed> longFeeds, List<SeriesFeed> bannerFeeds) {
        // The banner header, shadow and title change only when the banner list is non-empty and
        // the header exists; the adapter below always receives the new lists.
        if (!(bannerFeeds == null || bannerFeeds.isEmpty() || this.headerView == null)) {
            SeriesFeed seriesFeed = bannerFeeds.get(0);
            this.headerView.setSeriesFeed(seriesFeed);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.tagLayout.getLayoutParams();
            // Gradient stops use the cover color at alpha 0, 179 and 255, with a resource color
            // passed as each fallback argument.
            setShadowGradient(new int[]{ColorUtils.parseColorWithAlpha(seriesFeed.mCoverImageColor, 0, getResources().getColor(R.color.feed_banner_default_top_color)),
                    ColorUtils.parseColorWithAlpha(seriesFeed.mCoverImageColor, 179, getResources().getColor(R.color.feed_banner_default_color)),
                    ColorUtils.parseColorWithAlpha(seriesFeed.mCoverImageColor, 255, getResources().getColor(R.color.feed_banner_default_color))});
            // Rules 2 and 12 are RelativeLayout ABOVE and ALIGN_PARENT_BOTTOM. With no title, the
            // tag sits 36.5dp above the bottom; with one, it sits 11.5dp above the name view.
            if (TextUtils.isEmpty(seriesFeed.mTitle)) {
                layoutParams.addRule(2, 0);
                layoutParams.addRule(12, -1);
                layoutParams.bottomMargin = ScreenUtils.dpToPx(36.5f);
                this.nameView.setText("");
            } else {
                layoutParams.addRule(2, R.id.name_view);
                layoutParams.addRule(12, 0);
                layoutParams.bottomMargin = ScreenUtils.dpToPx(11.5f);
                // The title color comes from the feed, with a parsed light grey as the fallback.
                this.nameView.setTextColor(ColorUtils.parseColor(seriesFeed.mTitleColor, ColorUtils.parseColor("#F4F4F4", 0)));
                this.nameView.setText(seriesFeed.mTitle);
            }
            this.tagLayout.setLayoutParams(layoutParams);
        }
        // notifyDataSetChanged makes the grid re-query the span lookup against the new list sizes.
        this.adapter.setData(feeds, longFeeds, bannerFeeds);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void hideLoading() {
        // Resets pull readiness, re-enables and shows the menu button, and hides the progress view
        // (8 is GONE).
        this.pullReady = false;
        this.menuButton.setEnabled(true);
        this.progressView.setAlpha(0.0f);
        this.progressView.setRotation(0.0f);
        this.progressView.setVisibility(8);
        this.menuButton.setAlpha(1.0f);
        this.menuButton.setVisibility(0);
        // The animator is dropped and the rotation zeroed so the next spin or pull starts from 0
        // degrees.
        if (this.progressAnimator != null) {
            if (this.progressAnimator.isRunning()) {
                this.progressAnimator.cancel();
            }
            this.progressAnimator = null;
        }
        this.progressRotation = 0.0f;
    }

    @Override
    public final void showLoading() {
        ((RecyclerView) this.pullToZoomRecyclerViewEx.getPullRootView()).smoothScrollToPosition(0);
        startLoading();
    }

    final void startLoading() {
        this.menuButton.setAlpha(0.0f);
        this.progressView.setVisibility(0);
        this.progressView.setAlpha(1.0f);
        // A linear 0–360 sweep every 500ms, repeating without end (-1).
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 360.0f);
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(500L);
        // Any previous animator is cancelled before being replaced, so two spins never drive the
        // view at once.
        if (this.progressAnimator != null) {
            this.progressAnimator.cancel();
        }
        this.progressAnimator = animator;
        // spin the progress view, continuing from the rotation reached while pulling
        this.progressAnimator.addUpdateListener(animation -> {
            // Example: progressRotation -6.6 and an animated value of 90 give a rotation of 83.4.
            float floatValue = (Float) animation.getAnimatedValue();
            if (this.progressView != null) {
                this.progressView.setRotation(floatValue + this.progressRotation);
            }
        });
        this.progressAnimator.start();
    }
}

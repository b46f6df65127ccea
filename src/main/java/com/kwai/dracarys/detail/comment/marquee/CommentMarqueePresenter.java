/*
 * Runs an auto-scrolling vertical marquee of a feed's caption and top comments. A circular queue
 * headed by a root placeholder feeds advanceMarquee, which appends one item at a time to the
 * adapter, and autoScrollTask smooth-scrolls to each new item every 2000 ms. The custom scroller
 * scales the new item in and fades out older ones. Scrolling begins only after a swipe ends and
 * halts while any bit in pauseReasons is set (visibility, lifecycle pause or play events) or while
 * shouldAutoScroll refuses. onBind registers the lifecycle, swipe, event and load listeners, and
 * onUnbind removes the lifecycle and swipe ones.
 */
package com.kwai.dracarys.detail.comment.marquee;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.crossswipe.SimpleSwipeListener;
import com.kwai.dracarys.crossswipe.SwipeListener;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailContext;
import com.kwai.dracarys.detail.DetailViewState;
import com.kwai.dracarys.detail.comment.CommentLoaderPageList;
import com.kwai.dracarys.detail.comment.CommentModel;
import com.kwai.dracarys.detail.model.FeedConfig;
import com.kwai.dracarys.detail.model.PlayOptions;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.smile.inject.api.member.Reference;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.gifshow.page.DataSourceListener;
import com.velbeno.utility.anim.SimpleAnimationListener;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtil;
import com.velbeno.utility.AnimUtil;

import java.util.BitSet;
import java.util.LinkedList;
import java.util.List;

/**
 * 信息流上的评论区信息
 */
public class CommentMarqueePresenter extends PresenterBase implements LifecycleObserver {

    private static final String TAG = "CommentMarqueePresenter";

    /**
     * Base factors for the custom scroller; onTargetFound scales the chosen one by fading edge
     * length, distance and density, so they are not literal milliseconds per pixel.
     */
    private static final float SPEED_FAST = 6.0f;
    private static final float SPEED_SLOW = 7.0f;
    /**
     * When at least this many items are visible as a scroll starts, all but the newest
     * MIN_VISIBLE_COUNT - 1 of them fade out.
     */
    private static final int MIN_VISIBLE_COUNT = 3;
    /**
     * Cap on comments copied from a loaded list; comments with empty content do not count toward
     * it.
     */
    private static final int MAX_COMMENT_COUNT = 10;

    /**
     * Shared by the scroll action and the scale-in animation so both ease the same way.
     */
    private static Interpolator sInterpolator = new AccelerateDecelerateInterpolator();

    @BindView(R.id.marquee_view)
    CommentMarqueeRecyclerView mRecyclerView;

    CommentLoaderPageList commentsSource;

    List<SwipeListener> swipeListeners;

    io.reactivex.subjects.PublishSubject<PlayOptions> detailEventSubject;

    @Nullable
    DetailViewState sharedPools;

    DetailContext detailContext;

    FeedInfo feedInfo;

    Reference<Boolean> pageVisible;

    /**
     * Items still to show: advanceMarquee takes from the head and re-appends everything except the
     * root placeholder at the tail.
     */
    private final LinkedList<CommentModel> displayQueue = Lists.newLinkedList();
    /**
     * Up to MAX_COMMENT_COUNT non-empty comments from the accepted load, kept so a swipe can
     * rebuild the queue.
     */
    private final List<CommentModel> fetchedComments = Lists.newArrayList();

    private CommentMarqueeAdapter adapter = new CommentMarqueeAdapter();
    private LinearLayoutManager layoutManager;
    private BaseActivity pageLifecycleHost;
    /**
     * Heads every freshly reset queue, so each restart shows it first and then drops it from
     * rotation.
     */
    private CommentModel placeholderComment = CommentModel.createRoot();

    /**
     * Becomes true when a swipe ends and false when the next one starts; autoScrollTask does
     * nothing while it is false.
     */
    private boolean scrolling;
    /**
     * Guards the one-time shared pool setup; nothing in this class sets it back to false.
     */
    private boolean poolInitialized;
    /**
     * Set once a load supplied comments; later load callbacks are ignored until reset clears it.
     */
    private boolean hasLoadedExtra;
    // 置位的每一位都是暂停自动滚动的原因：2 页面/可见性，3 生命周期暂停，5 详情事件
    BitSet pauseReasons = new BitSet();

    @Override
    protected void onCreate() {
        super.onCreate();

        layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
                LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    // Recomputed in onTargetFound before the timing for the scroll is calculated;
                    // SPEED_FAST only applies until then.
                    float speedPerPixel = SPEED_FAST;

                    @Override
                    protected final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return speedPerPixel;
                    }

                    @Override
                    protected final int calculateTimeForScrolling(int dx) {
                        // Time is pixels times the factor; with the factor set in onTargetFound
                        // the distance cancels out.
                        return (int) Math.ceil(Math.abs(dx) * calculateSpeedPerPixel(getResources().getDisplayMetrics()));
                    }

                    @Override
                    protected final void onTargetFound(final View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                        // A recycled view may still be hidden by an earlier fade, so it is made
                        // visible and opaque before it is measured.
                        targetView.setVisibility(View.VISIBLE);
                        targetView.setAlpha(1.0f);
                        int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
                        int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
                        // For this vertical list calculateDxToMakeVisible returns 0, so distance
                        // equals the absolute dy.
                        int distance = (int) Math.sqrt(dx * dx + dy * dy);
                        int itemCount = distance - 1;
                        // SPEED_SLOW is picked when (distance - 1) / DEFAULT_FADING_EDGE_LENGTH +
                        // 1 exceeds 2. Because the factor is divided by distance,
                        // calculateTimeForDeceleration gives about factor ×
                        // DEFAULT_FADING_EDGE_LENGTH / density / 0.3356 ms whatever the distance,
                        // so each step takes a near-fixed time.
                        speedPerPixel = (Math.max(1, itemCount / CommentMarqueeConstants.DEFAULT_FADING_EDGE_LENGTH + 1) > 2 ? SPEED_SLOW : SPEED_FAST) *
                                CommentMarqueeConstants.DEFAULT_FADING_EDGE_LENGTH / distance / getResources().getDisplayMetrics().density;
                        final int duration = calculateTimeForDeceleration(distance);
                        // Distance 0 yields 0 here, so the default action is kept and no animation
                        // runs.
                        if (duration <= 0) {
                            return;
                        }
                        // The calculate*ToMakeVisible results are offsets for the view, and the
                        // action wants scroll amounts of the opposite sign, as
                        // LinearSmoothScroller's own onTargetFound does.
                        dx = -dx;
                        dy = -dy;

                        action.update(dx, dy, duration, sInterpolator);
                        animateScaleIn(targetView, duration);

                        // Example: first visible 0 and last fully visible 3 give 4 visible, so
                        // positions 0 and 1 fade out over half the scroll time, leaving 2 and 3
                        // beside the incoming item.
                        int startPosition = layoutManager.findFirstVisibleItemPosition();
                        int endPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                        int visibleCount = endPosition - startPosition + 1;
                        if (visibleCount >= MIN_VISIBLE_COUNT) {
                            int fadingOutCount = visibleCount - MIN_VISIBLE_COUNT + 1;   // 只允许最新的 2 条卡片看见
                            final int duration2 = duration / 2;
                            for (int i = 0; i < fadingOutCount; i++) {
                                final View child = layoutManager.findViewByPosition(startPosition + i);
                                if (child.getVisibility() == View.VISIBLE) {
                                    AnimUtil.animateVisibility(child, View.GONE, duration2, new SimpleAnimationListener() {
                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            // Forces the hidden state at the end of the fade;
                                            // onTargetFound undoes both values if the view is
                                            // scrolled to again.
                                            child.setAlpha(0.0f);
                                            child.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        }
                    }
                };
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }
        };
        layoutManager.setStackFromEnd(true); // 设置从底部开（不是设置 item 从底往上排）
        layoutManager.setAutoMeasureEnabled(false);

        mRecyclerView.setLayoutManager(layoutManager);
        // No item animator, so added items get only the custom scale-in and fade-out.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setCustomFadingEdgeLength(0);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnVisibleChangedListener(new MarqueeVisibilityListener(this));
    }

    /**
     * Each run appends the next queued item and scrolls to it, then re-posts itself while
     * shouldAutoScroll allows and no pause bit is set.
     */
    final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (scrolling) {
                advanceMarquee();
                // The item advanceMarquee just added sits one past the last visible position.
                mRecyclerView.smoothScrollToPosition(layoutManager.findLastVisibleItemPosition() + 1);

                if (shouldAutoScroll() && pauseReasons.cardinality() == 0) {
                    ThreadUtil.postDelayed(this, 2000);
                }
            }
        }
    };

    /**
     * Expects a non-empty queue. Example: [root, caption, c1] shows root and leaves [caption, c1];
     * the next call shows caption and leaves [c1, caption].
     */
    private void advanceMarquee() {
        CommentModel model = displayQueue.pollFirst();
        if (!model.isRoot()) {
            //不能轮播 ROOT
            displayQueue.offerLast(model);
        }
        adapter.addItem(model);
    }

    private final SwipeListener swipeListener = new SimpleSwipeListener() {

        @Override
        public void onSwipeStart(int direction, int swipeX, int swipeY) {
            // Scrolling stops for the whole swipe, and the queue and list restart from the root.
            scrolling = false;
            ThreadUtil.removeCallbacks(autoScrollTask);

            rebuildQueue();
            resetToStart();
        }

        @Override
        public void onSwipeEnd(int direction, int swipeX, int swipeY) {
            // All pause bits are cleared, then bit 2 is set again when pageVisible reads true;
            // postAutoScroll then posts nothing until that bit is cleared, as updateScrollState
            // does when the view is visible.
            scrolling = true;
            pauseReasons.clear();
            if (pageVisible.get()) {
                pauseReasons.set(2);
            }
            if (shouldAutoScroll()) {
                postAutoScroll(0);
            }
        }
    };

    /**
     * Ties bit 2 to the list's visibility: visible clears it and schedules a step in 2000 ms,
     * otherwise it sets it and cancels the pending step.
     */
    private void updateScrollState() {
        if (!shouldAutoScroll()) {
            return;
        }
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            pauseReasons.clear(2);
            postAutoScroll(2000);
        } else {
            pauseReasons.set(2);
            ThreadUtil.removeCallbacks(autoScrollTask);
        }
    }

    @Override
    protected void onUnbind() {
        // Undoes onBind's swipe and lifecycle registrations and cancels any pending step.
        swipeListeners.remove(swipeListener);
        reset();

        if (pageLifecycleHost != null) {
            pageLifecycleHost.getLifecycle().removeObserver(this);
        }
        super.onUnbind();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the adapter from the list when the presenter is destroyed.
        if(mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
    }

    /**
     * Same rule as onDetailEvent: only second-scene options count, preload clears bit 5 and
     * schedules a step, anything else sets bit 5 and cancels.
     */
    private void onDetailEventFallback(PlayOptions options) {
        if (shouldAutoScroll() && options.scene == FeedConfig.SceneKind.second) {
            if (options.preload) {
                pauseReasons.clear(5);
                postAutoScroll(2000);
            } else {
                pauseReasons.set(5);
                ThreadUtil.removeCallbacks(autoScrollTask);
            }
        }
    }

    @Override
    protected void onBind() {
        // Clears load state from a previous bind; the queue and list are rebuilt at the end of
        // this method.
        reset();

        pageLifecycleHost = (BaseActivity) getActivity();
        // Lets the ON_RESUME and ON_PAUSE handlers below receive events; onUnbind removes the
        // observer.
        pageLifecycleHost.getLifecycle().addObserver(this);

        swipeListeners.add(swipeListener);

        addDisposable(detailEventSubject.subscribe(new MarqueeEventConsumer(this)));

        adapter.callerContext = detailContext;
        // setRecycleChildrenOnDetach makes the layout manager return its children to the pool when
        // the list is detached, so other lists sharing sharedPools.recycler can reuse them.
        if (!poolInitialized) {
            poolInitialized = true;
            CommentMarqueeAdapter.setupRecycledViewPool(sharedPools);

            layoutManager.setRecycleChildrenOnDetach(true);
            mRecyclerView.setRecycledViewPool(sharedPools.recycler);
        }

        commentsSource.addListener(new DataSourceListener() {
            @Override
            public void onStartLoading(boolean isRefresh) {
            }

            @Override
            public void onError(boolean isRefresh, Throwable error) {
                // A failed refresh still starts scrolling when a caption exists, since the queue
                // then holds the caption.
                if (isRefresh && hasPhotoCaption()) {
                    if (scrolling && shouldAutoScroll()) {
                        postAutoScroll(2000);
                    }
                }
            }

            @Override
            public void onFinishLoading(boolean isNewRequest, boolean hasMore) {
                final List<CommentModel> loadedComments = commentsSource.getItems();
                // Only the first load with comments after a reset fills the queue.
                if (CollectionUtils.isEmpty(loadedComments) || hasLoadedExtra) {
                    return;
                }
                fetchedComments.clear();
                int count = 0;
                for (CommentModel comment : loadedComments) {
                    if (count >= MAX_COMMENT_COUNT) {
                        break;
                    }
                    if (StringUtils.isEmpty(comment.getContent())) {
                        continue;
                    }
                    fetchedComments.add(comment);
                    count++;
                }
                // With no usable comments, a caption still lets scrolling start; without one the
                // load is dropped and hasLoadedExtra stays false.
                if (CollectionUtils.isEmpty(fetchedComments)) {
                    if (hasPhotoCaption()) {
                    } else {
                        return;
                    }
                } else {
                    // Example: after one step the adapter holds [root, caption] and the queue
                    // [caption], so comments go to the head and show before the caption repeats;
                    // with only the root shown they are appended after the caption.
                    if (adapter.getItemCount() > 1) {
                        displayQueue.addAll(0, fetchedComments);
                    } else {
                        displayQueue.addAll(fetchedComments);
                    }

                    hasLoadedExtra = true;
                }

                if (scrolling && shouldAutoScroll()) {
                    postAutoScroll(2000);
                }
            }

            @Override
            public void onPageLoaded(boolean hasMore, boolean isNewRequest) {
            }
        });

        // The queue starts as root plus optional caption, and resetToStart shows the root at once.
        resetQueue();
        resetToStart();
    }

    /**
     * Clears the adapter, shows one item from the queue and jumps to position 0 without animation.
     */
    private void resetToStart() {
        //显示的内容，一定是 ROOT 开始
        adapter.clearItems();
        advanceMarquee();
        mRecyclerView.scrollToPosition(0);
    }

    public void al() {
    }

    public void am() {
    }

    /**
     * Clears the lifecycle pause bit 3 and, if allowed, schedules a step in 2000 ms, which posts
     * only when no other bit is set.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void an() {
        pauseReasons.clear(3);
        if (shouldAutoScroll()) {
            postAutoScroll(2000);
        }
    }

    /**
     * Sets bit 3, which also keeps autoScrollTask from re-posting itself.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void ao() {
        pauseReasons.set(3);
        if (shouldAutoScroll()) {
            ThreadUtil.removeCallbacks(autoScrollTask);
        }
    }

    public void ap() {
    }

    public void aq() {
    }

    /**
     * Only second-scene options change bit 5: preload clears it and schedules a step, any other
     * options set it and cancel the pending step.
     */
    private void onDetailEvent(PlayOptions options) {
        if (!shouldAutoScroll()) {
            return;
        }
        if (options.scene != FeedConfig.SceneKind.second) {
            return;
        }

        if (options.preload) {
            pauseReasons.clear(5);
            postAutoScroll(2000);
        } else {
            pauseReasons.set(5);
            ThreadUtil.removeCallbacks(autoScrollTask);
        }
    }

    /**
     * Replaces any pending step with one after delay, but only when no pause bit is set; returns
     * whether a step was posted.
     */
    boolean postAutoScroll(long delay) {
        ThreadUtil.removeCallbacks(autoScrollTask);
        if (pauseReasons.cardinality() == 0) {
            ThreadUtil.removeCallbacks(autoScrollTask);
            ThreadUtil.postDelayed(autoScrollTask, delay);
            return true;
        }
        return false;
    }

    /**
     * Example with only a caption: the queue [caption] against adapter [root] gives 1 <= 1, so one
     * step runs; then 2 > 1 stops it. With a caption and one comment, steps go on until the
     * adapter holds 3 items against a queue of 2, so each item shows once.
     */
    boolean shouldAutoScroll() {
        if (!scrolling) return false;

        if (fetchedComments.size() == 0 && !hasPhotoCaption()) {
            return false;
        } else {
            if (hasPhotoCaption() && fetchedComments.isEmpty() || fetchedComments.size() == 1) {
                return adapter.getItemCount() <= displayQueue.size();
            }
        }

        return true;
    }

    /**
     * Fetched comments are not added here; rebuildQueue and the load listener add them.
     */
    private void resetQueue() {
        displayQueue.clear();
        displayQueue.add(placeholderComment);
        if (hasPhotoCaption()) {
            displayQueue.add(CommentModel.fromFeed(feedInfo));
        }
    }

    private boolean hasPhotoCaption() {
        return feedInfo != null && feedInfo.photo != null && !StringUtils.isEmpty(feedInfo.photo.caption);
    }

    private void rebuildQueue() {
        resetQueue();
        displayQueue.addAll(fetchedComments);
    }

    /**
     * Leaves the queue, adapter and pause bits unchanged.
     */
    private void reset() {
        hasLoadedExtra = false;
        fetchedComments.clear();
        ThreadUtil.removeCallbacks(autoScrollTask);
    }

    /**
     * Grows the view from its bottom-left corner, starting 130 ms in and ending 170 ms before the
     * scroll does; e.g. 130 ms to 830 ms of a 1000 ms scroll.
     */
    private static void animateScaleIn(final View view, int duration) {
        view.setScaleX(0.0f);
        view.setScaleY(0.0f);
        view.setPivotX(0.0f);
        view.setPivotY(view.getHeight());

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.0f, 1.0f)
        );
        animator.setStartDelay(130);
        animator.setDuration(duration - 300);
        animator.setInterpolator(sInterpolator);
        animator.start();
    }
}

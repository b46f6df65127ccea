/*
 * A RecyclerView-based pull-to-zoom view that keeps a FrameLayout holding the zoom view and the
 * header view, installed as the header of a HeaderAdapter. The base class's pull hooks stretch
 * this container by the pull offset and scale the zoom view in proportion. On release,
 * BounceBackRunnable shrinks it back over about 200 ms. A scroll listener adds parallax while the
 * header scrolls away. headerHeight is the unstretched height that every scale is measured
 * against, filled from layout when it is still zero.
 */
package com.velbeno.widget.pulltozoom;

import android.content.Context;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class PullToZoomRecyclerViewEx extends PullToZoomBase {

    private static final String TAG = PullToZoomRecyclerViewEx.class.getSimpleName();

    /**
     * Quintic ease-out f(x) = (x-1)^5 + 1: f(0)=0, f(0.5)=0.96875, f(1)=1; past 1 it exceeds 1
     * (f(1.5)=1.03125), which the bounce relies on to end.
     */
    private static final Interpolator BOUNCE_INTERPOLATOR = new Interpolator() {
        @Override
        public final float getInterpolation(float input) {
            float t = input - 1.0F;
            return t * (t * t * t * t) + 1.0F;
        }
    };

    private FrameLayout headerContainer;

    private int headerHeight;

    private BounceBackRunnable bounceBack;

    @Override
    protected final View createContentView(Context context, AttributeSet attrs) {
        return new RecyclerView(context, attrs);
    }

    public PullToZoomRecyclerViewEx(final Context context) {
        this(context, null);
    }

    public PullToZoomRecyclerViewEx(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        ((RecyclerView) mContentView).setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (PullToZoomRecyclerViewEx.this.mZoomView != null && !PullToZoomRecyclerViewEx.this.mHideHeader && PullToZoomRecyclerViewEx.this.mZoomEnabled) {
                    // d is how far the header's bottom has scrolled above its resting height; e.g.
                    // headerHeight 600 with bottom 400 gives d=200 and scrollTo(0,-130), so the
                    // header's content trails the list at 35% speed.
                    float d = PullToZoomRecyclerViewEx.this.headerHeight - PullToZoomRecyclerViewEx.this.headerContainer.getBottom();
                    if (mParallax) {
                        if (d > 0 && d < headerHeight) {
                            PullToZoomRecyclerViewEx.this.headerContainer.scrollTo(0, -(int) (d * .65));
                        } else if (PullToZoomRecyclerViewEx.this.headerContainer.getScrollY() != 0) {
                            PullToZoomRecyclerViewEx.this.headerContainer.scrollTo(0, 0);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        bounceBack = new BounceBackRunnable();
    }

    @Override
    public void setHideHeader(boolean hideHeader) {
        // Acts only on a change of state; hiding detaches the container from the adapter, showing
        // rebuilds and reattaches it through updateHeader.
        if (hideHeader != this.mHideHeader) {
            super.setHideHeader(hideHeader);
            if (hideHeader) {
                if (headerContainer != null && mContentView != null && ((RecyclerView) mContentView).getAdapter() != null) {
                    final HeaderAdapter adapter = ((HeaderAdapter) ((RecyclerView) mContentView).getAdapter());
                    if (adapter != null) {
                        adapter.removeHeader();
                    }
                }
            } else {
                updateHeader();
            }
        }
    }

    @Override
    public void setHeaderView(View headerView){
        if(headerView != null){
            this.mHeaderView = headerView;
            updateHeader();
        }
    }

    @Override
    public void setZoomView(View zoomView){
        if(zoomView != null){
            this.mZoomView = zoomView;
            updateHeader();
        }
    }


    /**
     * Requires the container, the content view and an adapter of type HeaderAdapter; otherwise the
     * call does nothing or the cast throws. Adding the zoom view before the header view keeps the
     * header drawn above it. headerHeight read here may be 0 before layout; onLayout fills it in
     * later.
     */
    private void updateHeader() {
        if (headerContainer != null && mContentView != null && ((RecyclerView) mContentView).getAdapter() != null) {
            final HeaderAdapter adapter = ((HeaderAdapter) ((RecyclerView) mContentView).getAdapter());
            if (adapter != null) {
                adapter.removeHeader();
                headerContainer.removeAllViews();
                if (mZoomView != null) {
                    headerContainer.addView(mZoomView);
                }
                if(mHeaderView != null) {
                    headerContainer.addView(mHeaderView);
                }
                headerHeight = headerContainer.getHeight();
                adapter.setHeader(headerContainer);
            }
        }
    }

    /**
     * Both the HeaderAdapter and the GridLayoutManager types are required, because updateHeader
     * and isAtTop cast to them.
     */
    public final void setAdapterWithLayout(HeaderAdapter adapter, GridLayoutManager gridLayoutManager) {
        ((RecyclerView) mContentView).setLayoutManager(gridLayoutManager);
        ((RecyclerView) mContentView).setAdapter(adapter);
        updateHeader();
    }

    @Override
    protected final void onPullRelease() {
        this.bounceBack.startBounce();
    }

    @Override
    protected final void onPullScroll(final int pullOffsetScroll) {
        // A new pull cancels any running bounce; its next run sees finished and stops without
        // reposting.
        if ((this.bounceBack != null) && (!this.bounceBack.finished))
            this.bounceBack.finished = true;
        ViewGroup.LayoutParams lp = this.headerContainer.getLayoutParams();
        // E.g. headerHeight 400 and offset -100 give height 500 and scale 1.25 on both axes around
        // the zoom view's centre.
        int newHeight = Math.abs(pullOffsetScroll) + this.headerHeight;
        lp.height = newHeight;
        this.headerContainer.setLayoutParams(lp);
        this.headerContainer.scrollTo(0, pullOffsetScroll);
        this.mZoomView.setPivotX(this.mZoomView.getWidth() / 2);
        this.mZoomView.setPivotY(this.mZoomView.getHeight() / 2);
        float scale = (float) newHeight / this.headerHeight;
        this.mZoomView.setScaleX(scale);
        this.mZoomView.setScaleY(scale);
    }

    @Override
    protected final void onPullMove(int pullOffsetScroll) {
        if ((this.bounceBack != null) && (!this.bounceBack.finished)) {
            this.bounceBack.finished = true;
        }
        ViewGroup.LayoutParams lp = this.headerContainer.getLayoutParams();
        int newHeight = Math.abs(pullOffsetScroll) + this.headerHeight;
        lp.height = newHeight;
        this.headerContainer.setLayoutParams(lp);
    }

    @Override
    protected final boolean isAtTop() {
        if (mContentView != null) {
            RecyclerView.Adapter adapter = ((RecyclerView) mContentView).getAdapter();
            GridLayoutManager gridLayoutManager = (GridLayoutManager) ((RecyclerView) mContentView).getLayoutManager();

            // An empty or missing adapter counts as top so the pull can still start.
            if (adapter == null || adapter.getItemCount() == 0) {
                return true;
            }

            // Stays 0 when there is no layout manager, so the child check below decides.
            int firstVisiblePos = 0;

            if (gridLayoutManager != null) {
                firstVisiblePos = gridLayoutManager.findFirstVisibleItemPosition();
            }

            // Positions 0 and 1 both qualify; the result then depends on the first child's top
            // being at or below the RecyclerView's top.
            if (firstVisiblePos <= 1) {
                View firstVisibleChildView = ((RecyclerView) mContentView).getChildAt(0);
                if (firstVisibleChildView == null) {
                    return false;
                }

                return (firstVisibleChildView.getTop() >= ((RecyclerView) mContentView).getTop());
            }
        }
        return false;
    }

    /**
     * Builds a fresh container on each call; if no adapter is set yet, setAdapterWithLayout
     * attaches the container later through updateHeader.
     */
    @Override
    public final void initHeader() {
        headerContainer = new FrameLayout(getContext());
        if (this.mZoomView != null)
            headerContainer.addView(this.mZoomView);
        if(mHeaderView != null) {
            headerContainer.addView(mHeaderView);
        }

        HeaderAdapter adapter = ((HeaderAdapter) ((RecyclerView) mContentView).getAdapter());
        if (adapter != null) {
            adapter.setHeader(headerContainer);
        }
    }

    /**
     * Does nothing before initHeader has created the container; otherwise params.height becomes
     * the base height for all later scaling.
     */
    public void setHeaderLayoutParams(AbsListView.LayoutParams params) {
        if (headerContainer != null) {
            headerContainer.setLayoutParams(params);
            this.headerHeight = params.height;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Fills headerHeight only while it is still 0, so a height set through
        // setHeaderLayoutParams or updateHeader is kept.
        if (headerHeight == 0 && headerContainer != null) {
            headerHeight = headerContainer.getHeight();
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            // a state that cannot be restored is ignored
        }
    }

    private final class BounceBackRunnable implements Runnable {
        /**
         * true means idle or cancelled; run stops as soon as it sees it.
         */
        boolean finished = true;
        long duration;
        long startTime;
        /**
         * Container height at release divided by headerHeight; 1.0 or less means nothing to
         * shrink.
         */
        float ratio;

        BounceBackRunnable() {
        }


        @Override
        public final void run() {
            if (PullToZoomRecyclerViewEx.this.mZoomView == null) {
                return;
            }
            if ((this.finished) || (this.ratio <= 1.0D)) {
                return;
            }

            // progress is elapsed time over duration. newScrollRate = ratio -
            // (ratio-1)*f(progress); e.g. ratio 1.5 at progress 0.5 gives 1.5 - 0.5*0.96875 =
            // 1.016.
            float progress = ((float) SystemClock.uptimeMillis() - (float) this.startTime) / (float) this.duration;
            float startRatio = this.ratio;
            float remaining = this.ratio;
            float interpolated = PullToZoomRecyclerViewEx.BOUNCE_INTERPOLATOR.getInterpolation(progress);

            remaining = (remaining - 1.0F) * interpolated;
            float newScrollRate = startRatio - remaining;
            ViewGroup.LayoutParams lp = PullToZoomRecyclerViewEx.this.headerContainer.getLayoutParams();
            // Keeps reposting itself on the view's queue while the rate is above 1; the zoom view
            // is rescaled only when zoom is enabled, unlike during the pull.
            if (newScrollRate > 1.0F) {
                lp.height = ((int) (PullToZoomRecyclerViewEx.this.headerHeight * newScrollRate));
                PullToZoomRecyclerViewEx.this.headerContainer.setLayoutParams(lp);
                if (PullToZoomRecyclerViewEx.this.mZoomEnabled) {
                    PullToZoomRecyclerViewEx.this.mZoomView.setPivotX(PullToZoomRecyclerViewEx.this.mZoomView.getWidth() / 2);
                    PullToZoomRecyclerViewEx.this.mZoomView.setPivotY(PullToZoomRecyclerViewEx.this.mZoomView.getHeight() / 2);
                    float scale = (float) (lp.height) / PullToZoomRecyclerViewEx.this.headerHeight;
                    PullToZoomRecyclerViewEx.this.mZoomView.setScaleX(scale);
                    PullToZoomRecyclerViewEx.this.mZoomView.setScaleY(scale);
                }
                PullToZoomRecyclerViewEx.this.post(this);
                return;
            }
            // The last height applied stays, which may be slightly above headerHeight.
            this.finished = true;
        }

        public final void startBounce() {
            if (PullToZoomRecyclerViewEx.this.mZoomView == null) {
                return;
            }

            // Records the start time, the duration and the ratio before clearing finished and
            // posting, so the first run computes from fresh values.
            this.startTime = SystemClock.uptimeMillis();
            this.duration = 200L;
            this.ratio = ((float) PullToZoomRecyclerViewEx.this.headerContainer.getBottom() / PullToZoomRecyclerViewEx.this.headerHeight);
            this.finished = false;
            PullToZoomRecyclerViewEx.this.post(this);
        }
    }
}

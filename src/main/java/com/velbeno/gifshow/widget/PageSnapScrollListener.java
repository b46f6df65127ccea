package com.velbeno.gifshow.widget;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

/**
 * Turns RecyclerView scroll callbacks into pager-style page callbacks (scroll state, selected
 * page, scrolled offset), with the first visible item of the LinearLayoutManager as the current
 * page.
 */
final class PageSnapScrollListener extends RecyclerView.OnScrollListener {

    /**
     * One instance is held in the offset field and reused by calculateOffset, so each call
     * overwrites the values a caller read before.
     */
    static final class PageOffset {

        /** Page index */
        int position;
        /** The closer to 1, the further from {@link #position} the offset is */
        float positionOffset;
        /** Pixel offset from {@link #position} */
        int positionOffsetPixels;

        /**
         * Returns this so calculateOffset can return the cleared offset directly when no item is
         * visible.
         */
        PageOffset reset() {
            position = RecyclerView.NO_POSITION;
            positionOffset = 0;
            positionOffsetPixels = 0;
            return this;
        }
    }

    @android.support.annotation.NonNull
    private final LinearLayoutManager mLm;

    public static final int ORIENTATION_HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int ORIENTATION_VERTICAL = LinearLayoutManager.VERTICAL;
    /**
     * The user is not interacting with the RecyclerView and it is neither in motion nor animating
     * towards its final scroll position.
     */
    public static final int SCROLL_STATE_IDLE = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * The user is currently dragging the RecyclerView.
     */
    public static final int SCROLL_STATE_DRAGGING = RecyclerView.SCROLL_STATE_DRAGGING;
    /**
     * The user has finished the drag gesture. The RecyclerView is in motion or animating towards
     * its final scroll position
     */
    public static final int SCROLL_STATE_SETTLING = RecyclerView.SCROLL_STATE_SETTLING;
    private static final int NO_POSITION = RecyclerView.NO_POSITION;

    private final String TAG = getClass().getSimpleName();

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollState {}

    public @interface Orientation {}

    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_SETTLING = 2;
    private static final int STATE_ANIMATING = 3;

    /**
     * Fallback for children whose layout params carry no margins, so the offset math can read
     * margins without a type check.
     */
    private static final ViewGroup.MarginLayoutParams EMPTY_MARGIN_PARAMS
            = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.MATCH_PARENT);

    static {
        EMPTY_MARGIN_PARAMS.setMargins(0, 0, 0, 0);
    }

    // Current state of the listener, determines what callbacks to send
    int state;

    // Last known scroll position
    private int lastPosition;

    PageOffset offset;

    // Target position, only used for programmatic scrolling.
    int targetPosition;

    // Last dispatched scroll state
    private int mScrollState;

    // True immediately after onScrollStateChanged(SETTLING), reset after onScrolled
    private boolean pendingSettle;

    // True if onScrolled has been called since the last onScrollStateChanged
    private boolean scrolled;

    ViewPager.OnPageChangeListener pageListener;

    PageSnapScrollListener(@android.support.annotation.NonNull LinearLayoutManager lm) {
        mLm = lm;
        offset = new PageOffset();
        reset();
    }

    private void reset() {
        state = STATE_IDLE;
        mScrollState = SCROLL_STATE_IDLE;
        offset.reset();
        lastPosition = NO_POSITION;
        targetPosition = NO_POSITION;
        pendingSettle = false;
        scrolled = false;
    }

    /**
     * Tracks the drag, settle and idle transitions of the RecyclerView and dispatches
     * the matching page callbacks.
     */
    @Override
    public final void onScrollStateChanged(
            @android.support.annotation.NonNull final RecyclerView recyclerView, final int newState) {
        // A drag starts from the pending programmatic target if there is one, else from the first
        // visible item; that start page decides later whether onPageSelected fires.
        if (state != STATE_DRAGGING && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            state = STATE_DRAGGING;
            if (targetPosition != NO_POSITION) {
                lastPosition = targetPosition;
                targetPosition = NO_POSITION;
            } else {
                lastPosition = getPosition();
            }
            setScrollState(SCROLL_STATE_DRAGGING);
        } else if (state == STATE_DRAGGING
                && newState == RecyclerView.SCROLL_STATE_SETTLING) {
            if (!scrolled) {
                // Nothing has scrolled yet: only report the current page
                dispatchPageScrolled(getPosition(), 0, 0);
                return;
            }
            setScrollState(SCROLL_STATE_SETTLING);
            pendingSettle = true;
            scrolled = false;
        } else if (state == STATE_DRAGGING
                && newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The drag ended exactly on a page boundary without a settle. If it scrolled, treat it
            // as a settle so the page it ended on can be reported below.
            if (mScrollState == SCROLL_STATE_DRAGGING
                    && offset.positionOffsetPixels == 0) {
                if (!scrolled) {
                    dispatchPageScrolled(getPosition(), 0, 0);
                } else {
                    pendingSettle = true;
                    scrolled = false;
                }
            }
            // Resets only when no scroll has happened since the last state change.
            if (!scrolled) {
                // Report the page we ended on if it differs from where the drag started
                if (pendingSettle) {
                    final PageOffset offset = calculateOffset();
                    if (lastPosition != offset.position) {
                        dispatchPageSelected(offset.position);
                    }
                }
                setScrollState(SCROLL_STATE_IDLE);
                reset();
            }
        }
    }

    @Override
    public final void onScrolled(
            @android.support.annotation.NonNull final RecyclerView recyclerView, final int dx, final int dy) {
        scrolled = true;

        final PageOffset pageOffset = calculateOffset();

        // First scroll after settling started: work out the target page
        if (pendingSettle) {
            pendingSettle = false;
            // Forward movement is dy > 0, or a horizontal move with dx >= 0 in LTR and dx < 0 in
            // RTL. Going forward, a partly scrolled page rounds up: first visible 3 with 120 px
            // offset gives target 4. Otherwise the target is the first visible page.
            targetPosition = (dy > 0) || (dy == 0 && dx < 0 == isLayoutRTL())
                    ? pageOffset.position + (pageOffset.positionOffsetPixels != 0 ? 1 : 0)
                    : pageOffset.position;
            if (lastPosition != targetPosition) {
                // The settle heads to another page than the one the drag started on
                dispatchPageSelected(targetPosition);
            }
        }

        // Dispatch onPageScrolled
        dispatchPageScrolled(
                pageOffset.position, pageOffset.positionOffset, pageOffset.positionOffsetPixels);

        // End the scroll if we're where we're trying to be already
        if ((pageOffset.position == targetPosition || targetPosition == NO_POSITION)
                && pageOffset.positionOffsetPixels == 0
                && mScrollState != SCROLL_STATE_DRAGGING) {
            setScrollState(SCROLL_STATE_IDLE);
            reset();
        }
    }

    /**
     * Calculate the current scroll offset for the visible items.
     */
    final PageOffset calculateOffset() {
        // Writes into the shared offset field rather than a new object.
        final PageOffset offset = this.offset;
        offset.position = mLm.findFirstVisibleItemPosition();

        // check for absolutely no visible items
        if (offset.position == NO_POSITION) {
            return offset.reset();
        }

        final View firstVisible = mLm.findViewByPosition(offset.position);
        if (firstVisible == null) {
            return offset.reset();
        }

        final ViewGroup.MarginLayoutParams lp
                = firstVisible.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) firstVisible.getLayoutParams()
                : EMPTY_MARGIN_PARAMS;

        final int size;
        int offsetPx;

        final boolean horizontal = mLm.getOrientation() == ORIENTATION_HORIZONTAL;
        if (horizontal) {
            size = firstVisible.getWidth();
            if (!isLayoutRTL()) {
                // In RTL the offset is taken from the child's right edge and right margin instead
                // of the left.
                offsetPx = firstVisible.getLeft() - lp.leftMargin;
            } else {
                offsetPx = size - firstVisible.getRight() - lp.rightMargin;
            }
        } else {
            size = firstVisible.getHeight();
            offsetPx = firstVisible.getTop() - lp.topMargin;
        }

        // The leading edge lies at or before the start, so negating gives a non-negative pixel
        // count. A top of -120 with no margin gives 120. A child starting after the edge throws.
        offset.positionOffsetPixels = -offsetPx;
        if (offset.positionOffsetPixels < 0) {
            throw new IllegalStateException(String.format(Locale.US,
                    "Page can only be offset by a positive amount, not by %d",
                    offset.positionOffsetPixels));
        }

        // 120 px into a 480 px page gives 0.25. A zero-size child gives 0 instead of a division by
        // zero.
        offset.positionOffset = size == 0 ? 0 : offset.positionOffsetPixels / (float) size;

        return offset;
    }

    /**
     * Marks a programmatic move to the given position.
     *
     * @param newPosition New item position
     * @param smooth True if the move is animated
     */
    private void moveToPage(int newPosition, boolean smooth) {
        // A non-smooth move uses STATE_ANIMATING, which makes setScrollState drop the change when
        // starting from idle.
        state = smooth ? STATE_SETTLING : STATE_ANIMATING;

        // onPageSelected fires only when the target actually changes.
        final boolean dispatchSelected = targetPosition != newPosition;
        targetPosition = newPosition;
        setScrollState(SCROLL_STATE_SETTLING);

        if (dispatchSelected) {
            dispatchPageSelected(newPosition);
        }
    }

    private void dispatchSelectedIfChanged(final int pendingPosition) {
        if (pendingPosition != 0) {
            dispatchPageSelected(pendingPosition);
        }
    }

    private boolean isLayoutRTL() {
        return mLm.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private void setPageListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    final boolean isIdle() {
        return state == STATE_IDLE;
    }

    private float getCurrentPosition() {
        calculateOffset();
        return offset.position + offset.positionOffset;
    }

    /**
     * Set our current scroll state, dispatching the change to any listeners.
     *
     * @param state New scroll state
     */
    final void setScrollState(int state) {
        if (this.state == STATE_ANIMATING && mScrollState == SCROLL_STATE_IDLE) {
            // A non-smooth programmatic move from idle reports no scroll state change
            return;
        }

        // Only dispatch it if it has changed.
        if (mScrollState == state) {
            return;
        }

        mScrollState = state;

        if(pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Call back to dispatch {@link ViewPager.OnPageChangeListener#onPageSelected(int)}.
     * @param position Position of the selected item.
     */
    final void dispatchPageSelected(final int position) {
        if(pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    /**
     * Call back to dispatch
     * {@link ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)}.
     *
     * @param position Position index of the first view that is not entirely visible.
     * @param positionOffset Value from [0, 1) indicating the offset from {@code position}
     * @param positionOffsetPixels Pixel offset value from {@code position}
     */
    private void dispatchPageScrolled(int position, float positionOffset,
                                      int positionOffsetPixels) {
        if(pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * The first visible item, which may be partly scrolled out of view.
     */
    private int getPosition() {
        return mLm.findFirstVisibleItemPosition();
    }
}

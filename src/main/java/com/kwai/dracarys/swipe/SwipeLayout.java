/*
 * Container for a single child that watches horizontal drags and calls OnSwipedListener.onSwiped
 * when a drag past a trigger distance ends with ACTION_UP. onInterceptTouchEvent and onTouchEvent
 * run the same gesture state machine: DOWN records the start point and edge flags, MOVE classifies
 * the drag with determineDragState, and UP or CANCEL reset the state. An optional SwipeHandler
 * gets the first chance at every touch event and is also called from dispatchDraw and
 * computeScroll. The child, the trigger distance in pixels and the content view are resolved
 * lazily in ensureViews on the first intercepted event.
 */
package com.kwai.dracarys.swipe;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.R;
import com.velbeno.utility.DisplayUtils;
import com.velbeno.utility.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    /**
     * Caps the trigger distance at 20% of the parent width.
     */
    private static final float EDGE_RATIO = 0.2f;

    private static final int INVALID_POINTER = -1;

    // =================
    //   DIRECTION LEFT or RIGHT
    // =================
    public static final String LEFT_TAG = "left";

    public static final String RIGHT_TAG = "right";

    public enum SwipeDirection {
        LEFT, RIGHT, BOTH
    }

    /**
     * determineDragState yields DRAGGING for a rightward drag and SWIPING_LEFT for a leftward one;
     * both count as a swipe on ACTION_UP.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_SWIPING_LEFT = 2;
    private static final int STATE_SWIPING_RIGHT = 3;

    // ===========
    //   STATE
    // ===========
    private OnSwipedListener onSwipedListener;

    public static abstract class SwipeListenerAdapter implements OnSwipedListener {

        @Override
        public void onSwiped() {
        }

        @Override
        public void onSwipeStart() {
        }

        @Override
        public void onSwipeMove() {
        }

        @Override
        public void onSwipeCancel() {
        }
    }

    public interface OnSwipedListener {

        /**
         * 触发右滑事件
         */
        void onSwiped();

        void onSwipeStart();

        void onSwipeMove();

        void onSwipeCancel();
    }

    private SwipeDirection direction;
    private boolean ignoreEdge = true;

    /**
     * Trigger distance in dp; the -1 below marks the pixel value as not yet computed.
     */
    private int swipeTriggerDistance = 50;
    private float swipeTriggerDistancePx = -1;

    private boolean adjustChildScrollHorizontally = true;

    private FrameLayout contentView;

    /**
     * Touches whose raw screen point falls inside any of these views' visible rects are not
     * handled.
     */
    private List<View> ignoredViews = new ArrayList<>();

    private View childView;

    // 是否开启边缘触控限制测试
    private boolean fromEdge;

    // 是否限制滑动方向（以滑动的最终方向为依据）
    private boolean restrictDirection;

    private int mDragState = STATE_IDLE;

    /**
     * 触发右滑事件的边缘size，如果从此范围内触发触摸事件，则触发右滑事件
     */
    private float edgeSize;

    /**
     * Last vertical touch position, so each MOVE scrolls contentView by the step since the
     * previous event.
     */
    private int lastMotionY;

    // ===========
    //   TOUCH
    // ===========

    /**
     * 触摸事件
     */
    private float mInitialMotionX, mInitialMotionY;

    /**
     * 一次有效触摸事件的pointer id
     */
    private int mActivePointerId = INVALID_POINTER;

    /**
     * 触摸时，是否是从屏幕的左侧边缘
     */
    private boolean isLeftEdgeTouch;
    private boolean isRightEdgeTouch;

    /**
     * Taken from the app context's display, not this view's width; used for the right-edge zone
     * and the gesture tracker.
     */
    private int screenWidth;
    private SwipeGestureTracker gestureTracker;
    private SwipeHandler swipeHandler;

    public void setSwipeHandler(SwipeHandler handler) {
        swipeHandler = handler;
    }

    public SwipeLayout(Context context) {
        this(context, null, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attribute index 0 holds the direction text and index 1 holds fromEdge.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwipeLayout, defStyle, 0);
        String swipeDirection = ta.getString(0);
        if (LEFT_TAG.equals(swipeDirection)) {
            direction = SwipeDirection.LEFT;
        } else if (RIGHT_TAG.equals(swipeDirection)) {
            direction = SwipeDirection.RIGHT;
        } else {
            // Any value other than "left", including a missing one, falls back to RIGHT.
            direction = SwipeDirection.RIGHT;
        }
        fromEdge = ta.getBoolean(1, false);
        ta.recycle();
        initialize();
    }

    private void initialize() {
        edgeSize = ViewUtils.getSwipeEdgeSize(this.getContext());
        screenWidth = DisplayUtils.getScreenWidth(KwaiApp.getAppContext());

        // The tracker is built once here with half the screen width.
        gestureTracker = new SwipeGestureTracker(screenWidth / 2);

        // Skips this view's own onDraw; dispatchDraw still runs, so the handler can draw over the
        // children.
        setWillNotDraw(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // A NullPointerException thrown while dispatching is printed and the event is reported
            // as consumed.
            return super.dispatchTouchEvent(ev);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return true; // return true to bypass the nullpointer exception
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // Must run first: determineDragState relies on childView and the trigger distance, and the
        // MOVE branch uses contentView.
        ensureViews();

        // 1 first let the swipe handler to handle the touch event
        if (swipeHandler != null
                && swipeHandler.shouldHandle(getClass())
                && swipeHandler.onInterceptTouchEvent(event)) {
            // Once the handler intercepts, the local state machine is skipped for this event.
            return true;
        }

        final int action = MotionEventCompat.getActionMasked(event);

        // A disabled layout or a touch on an ignored view returns false without updating the
        // tracker or state.
        if (isEnabled() && !isTouchInIgnoredViews(event)) {

            // 如果是down事件，首先reset action取消/up事件状态机
            if (action == MotionEvent.ACTION_DOWN) {
                gestureTracker.reset();
            }

            gestureTracker.addMovement(event.getX(), event.getY(), event.getEventTime());
        } else {
            return false;
        }

        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = x;
                mInitialMotionY = y;
                lastMotionY = (int) mInitialMotionY;
                mActivePointerId = MotionEventCompat.getPointerId(event, 0);
                // Example: with edgeSize 40 and a screen width of 1080, a start x of 30 sets the
                // left flag and a start x of 1050 sets the right flag.
                isLeftEdgeTouch = mInitialMotionX <= edgeSize;
                isRightEdgeTouch = mInitialMotionX >= screenWidth - edgeSize;
                mDragState = STATE_IDLE;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mActivePointerId == INVALID_POINTER) {
                    return false;
                }
                final int pointerIndex = MotionEventCompat.findPointerIndex(event, mActivePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                if (fromEdge) {
                    // With fromEdge, RIGHT needs a start x of at most edgeSize, and LEFT needs one
                    // of at least screenWidth - edgeSize (1040 in the example above).
                    if (direction == SwipeDirection.RIGHT && mInitialMotionX > edgeSize) return false;
                    if (direction == SwipeDirection.LEFT && mInitialMotionX < screenWidth - edgeSize) return false;
                }

                final float newX = MotionEventCompat.getX(event, pointerIndex);
                final float newY = MotionEventCompat.getY(event, pointerIndex);

                final float dx = newX - mInitialMotionX;
                final float dy = newY - mInitialMotionY;

                // Unlike onTouchEvent, the intercept path reclassifies on every MOVE, so a drag
                // that leaves the trigger zone drops back to idle.
                mDragState = determineDragState(dx, dy, event);

                // A SWIPING_RIGHT state falls back to idle when the finger moves upward while the
                // content's scrollY is zero or more.
                if (mDragState == STATE_SWIPING_RIGHT && contentView.getScrollY() >= 0 && dy < 0) {
                    mDragState = STATE_IDLE;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragState = STATE_IDLE;
                mActivePointerId = INVALID_POINTER;
                isLeftEdgeTouch = false;
                isRightEdgeTouch = false;
                gestureTracker.reset();
                break;
        }

        // A non-idle state steals the gesture from the child, so the rest of it arrives in
        // onTouchEvent.
        return mDragState != STATE_IDLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        final int action = MotionEventCompat.getActionMasked(event);

        // The handler gets priority here as well, before the enabled and ignored-view checks.
        if (swipeHandler != null
                && swipeHandler.shouldHandle(getClass())
                && swipeHandler.onTouchEvent(event)) {
            return true;
        }

        if (isEnabled() && !isTouchInIgnoredViews(event)) {

            // 如果是down事件，首先reset action取消/up事件状态机
            if (action == MotionEvent.ACTION_DOWN) {
                gestureTracker.reset();
            }

            gestureTracker.addMovement(event.getX(), event.getY(), event.getEventTime());
        } else {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only ACTION_UP can fire a swipe; CANCEL just resets.
                if (action == MotionEvent.ACTION_UP
                        && ((mDragState == STATE_SWIPING_LEFT) ||
                        (mDragState == STATE_DRAGGING))) {
                    boolean check = true;
                    if (restrictDirection) {
                        SwipeGestureTracker tracker = gestureTracker;
                        // With restrictDirection, the tracker must report a direction that never
                        // changed and a horizontal speed above 1.
                        check = tracker.hasDirection && !tracker.directionChanged && Math.abs(tracker.velocityX) > 1;
                    }
                    if (check) {
                        notifySwipedIfNeeded();
                    }
                }
                mDragState = STATE_IDLE;
                mActivePointerId = INVALID_POINTER;
                isLeftEdgeTouch = false;
                isRightEdgeTouch = false;
                gestureTracker.reset();
                // After UP or CANCEL the state is cleared, so the next gesture starts fresh from
                // DOWN.
                return false;

            case MotionEvent.ACTION_DOWN: {
                mInitialMotionX = event.getX();
                mInitialMotionY = event.getY();
                lastMotionY = (int) mInitialMotionY;
                isLeftEdgeTouch = mInitialMotionX <= edgeSize;
                isRightEdgeTouch = mInitialMotionX >= screenWidth - edgeSize;
                mActivePointerId = MotionEventCompat.getPointerId(event, 0);
                mDragState = STATE_IDLE;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                break;

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(event);
                final int id = MotionEventCompat.getPointerId(event, index);
                // The newest finger becomes active, and dx is measured from its down point.
                mActivePointerId = id;
                mInitialMotionX = MotionEventCompat.getX(event, index);
                mInitialMotionY = MotionEventCompat.getY(event, index);
                lastMotionY = (int) mInitialMotionY;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (mActivePointerId == INVALID_POINTER) {
                    return false;
                }

                final int pointerIndex = MotionEventCompat.findPointerIndex(event, mActivePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                if (fromEdge) {
                    if (direction == SwipeDirection.RIGHT && mInitialMotionX > edgeSize) return false;
                    if (direction == SwipeDirection.LEFT && mInitialMotionX < screenWidth - edgeSize) return false;
                }

                final float newX = MotionEventCompat.getX(event, pointerIndex);
                final float newY = MotionEventCompat.getY(event, pointerIndex);

                final float dx = newX - mInitialMotionX;
                final float dy = newY - mInitialMotionY;

                int touchY = (int) newY;
                // Positive when the finger moves up since the last MOVE.
                int deltaY = lastMotionY - touchY;
                lastMotionY = touchY;

                // Classified only while idle, so once a drag is recognised it stays in that state
                // until UP, CANCEL or the next DOWN.
                if (mDragState == STATE_IDLE) {
                    mDragState = determineDragState(dx, dy, event);
                }

                if (mDragState == STATE_SWIPING_RIGHT) {
                    // Clamps so scrollY never goes above 0: with scrollY -30 and deltaY 50, the
                    // sum 20 is above 0, so deltaY becomes 30 and scrollY ends at 0.
                    if (contentView.getScrollY() + deltaY > 0) {
                        deltaY = -contentView.getScrollY();
                    }
                    contentView.scrollBy(0, deltaY);
                }
                break;
            }
        }

        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * If swipe handler not null, do draw.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (swipeHandler != null) {
            swipeHandler.draw(canvas);
        }
    }

    /**
     * If swipe handler not null, do calculate scroll.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (swipeHandler != null) {
            swipeHandler.computeScroll();
        }
    }

    /**
     * @param direction {@link SwipeLayout.SwipeDirection#LEFT} or {@link SwipeDirection#RIGHT}, the direction you want to swipe
     */
    public void setDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    public void setFromEdge(boolean fromEdge) {
        this.fromEdge = fromEdge;
    }

    public void setIgnoreEdge(boolean ignoreEdge) { this.ignoreEdge = ignoreEdge; }

    public void setRestrictDirection(boolean restrictDirection) { this.restrictDirection = restrictDirection; }

    public SwipeDirection getDirection() {
        return direction;
    }

    public void setOnSwipedListener(OnSwipedListener onSwipedListener) {
        this.onSwipedListener = onSwipedListener;
    }


    private void addIgnoredView(View view) {
        ignoredViews.add(view);
    }

    private void removeIgnoredView(View view) {
        ignoredViews.remove(view);
    }

    private void clearIgnoredViews() {
        ignoredViews.clear();
    }

    public void setAdjustChildScrollHorizontally(boolean adjustChildScrollHorizontally) {
        this.adjustChildScrollHorizontally = adjustChildScrollHorizontally;
    }

    private void ensureViews() {

        if (childView == null) {
            final int childCount = getChildCount();
            // The child is cached once; a second child throws, except in the layout editor.
            if (childCount > 1 && !isInEditMode()) {
                throw new IllegalStateException("SwipeLayout can host only one direct child");
            }

            childView = getChildAt(0);
        }

        // Computed only once the parent has a width. Example: parent width 1080, density 3 and 50
        // dp give min(216, 150) = 150 px.
        if (swipeTriggerDistancePx == -1
                && getParent() != null
                && ((View) getParent()).getWidth() > 0) {
            final DisplayMetrics dm = getResources().getDisplayMetrics();
            swipeTriggerDistancePx = (int) Math
                    .min(((View) getParent()).getWidth() * EDGE_RATIO, swipeTriggerDistance
                            * dm.density);
        }

        if (contentView == null && getParent() != null) {
            // Looks up the window's android.R.id.content view through the parent; this stays null
            // until the layout has a parent.
            contentView = (FrameLayout) ((ViewGroup) getParent()).findViewById(android.R.id.content);
        }
    }

    private boolean canChildScrollHorizontally(MotionEvent event) {
        if (!adjustChildScrollHorizontally)
            return false;
        // Passes -1 when the direction is RIGHT and 0 otherwise, together with the touch point, so
        // a child that can still scroll keeps the drag.
        return ViewUtils.canScrollHorizontally(childView,
                direction == SwipeDirection.RIGHT ? -1 : 0,
                (int) event.getX(),
                (int) event.getY());
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        if (pointerId == mActivePointerId) {
            // When the active finger lifts, tracking moves to another pointer: index 0 hands over
            // to 1, and any other index hands over to 0.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    /**
     * 根据滑动过程中的事件计算当前事件状态
     */
    private int determineDragState(float dx, float dy, MotionEvent event) {

        final float absDx = Math.abs(dx);
        final float absDy = Math.abs(dy);

        // Without a listener the state is always idle, so the layout never intercepts on its own.
        if (onSwipedListener != null) {
            if (!canChildScrollHorizontally(event)) {
                if ((direction == SwipeDirection.RIGHT || direction == SwipeDirection.BOTH)
                        && dx > 0 && absDx > swipeTriggerDistancePx && absDy * 1.0f < absDx) {
                    return STATE_DRAGGING;
                } else if ((direction == SwipeDirection.LEFT || direction == SwipeDirection.BOTH)
                        && dx < 0 && Math.abs(dx) > swipeTriggerDistancePx && absDy * 1.0f < absDx) {
                    return STATE_SWIPING_LEFT;
                }
            }
        }

        return STATE_IDLE;
    }

    public void setSwipeTriggerDistance(int swipeTriggerDistance) {
        this.swipeTriggerDistance = swipeTriggerDistance;
        // Recomputes only when a pixel value already exists; otherwise ensureViews will use the
        // new dp value when it first computes it.
        if (swipeTriggerDistancePx > 0 && getParent() != null
                && ((View) getParent()).getWidth() > 0) {
            final DisplayMetrics dm = getResources().getDisplayMetrics();
            swipeTriggerDistancePx = (int) Math
                    .min(((View) getParent()).getWidth() * EDGE_RATIO, this.swipeTriggerDistance
                            * dm.density);
        }
    }

    /**
     * Compares raw screen coordinates with each view's global visible rect; an empty list always
     * returns false.
     */
    public final boolean isTouchInIgnoredViews(MotionEvent e) {
        Rect rect = new Rect();
        for (View view : ignoredViews) {
            view.getGlobalVisibleRect(rect);
            if (rect.contains((int) e.getRawX(), (int) e.getRawY()))
                return true;
        }

        return false;
    }

    private void notifySwipedIfNeeded() {
        // With ignoreEdge false, a gesture that began in the left edge zone is dropped and
        // onSwiped is not called.
        if (onSwipedListener != null
                && (!isLeftEdgeTouch || ignoreEdge)) {
            // 当ignoreEdge == false时，如果触摸事件从左侧边缘开始，则该滑动事件被忽略，不触发swiped监听
            if (mDragState == STATE_DRAGGING || mDragState == STATE_SWIPING_LEFT) {
                onSwipedListener.onSwiped();
            }
        }
    }
}

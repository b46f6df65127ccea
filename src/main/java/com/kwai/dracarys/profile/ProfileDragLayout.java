/*
 * A constraint layout that can take a single-finger vertical drag away from its children once the
 * drag passes the touch slop, if an installed interceptor allows it. While a drag listener is set,
 * it consumes the whole gesture. A down event records the raw start point and resets a velocity
 * tracker, moves feed the tracker, and up or cancel compute the vertical velocity and release it.
 * The interceptor also decides whether children may block this interception.
 */
package com.kwai.dracarys.profile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public final class ProfileDragLayout extends ConstraintLayout {
    private int mInitX;
    private int mInitY;
    private ProfileDragListener mDragListener;
    private ProfileDragInterceptor mInterceptor;

    /**
     * Travel in pixels that a move must exceed to count as a drag, taken from the platform's
     * scaled touch slop.
     */
    private int mTouchSlop;

    private VelocityTracker mVelocityTracker;

    public void setDragListener(ProfileDragListener dragListener) {
        this.mDragListener = dragListener;
    }

    public void setInterceptor(ProfileDragInterceptor interceptor) {
        this.mInterceptor = interceptor;
    }

    /**
     * Time in ms, updated only when a move comes more than dragInterval after the previous value.
     */
    private long mLastDrag;

    /**
     * Velocity cap, in pixels per second given the 1000 ms unit used in calcVelocity.
     */
    private static final int MAX_VELOCITY = 2000;

    private ProfileDragLayout(@NonNull Context context) {
        super(context, null, 0);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ProfileDragLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // While the interceptor allows interception, children's requests to block it are dropped
        // so the layout can still take the drag; mInterceptor must be set before any child makes
        // this call.
        if (!mInterceptor.canIntercept()) {
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mInterceptor == null) {
            return false;
        }
        // Raw screen coordinates keep the start point fixed even when the content under the finger
        // moves.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitX = x;
                mInitY = y;
                initVelocity();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: slop 8 and a down at y 300; a move to y 309 gives dy 9 and intercepts,
                // while a move to y 307 does not. Moves with more than one finger are never
                // intercepted.
                if (mInterceptor.canIntercept() && ev.getPointerCount() == 1) {
                    // intercept once the vertical drag passes the touch slop
                    int dy = Math.abs(mInitY - y);
                    if (dy > mTouchSlop) {
                        return true;
                    }
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                return false;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event once a listener is set keeps the rest of the gesture
        // coming here.
        if (mDragListener == null) {
            return false;
        }

        int action = event.getActionMasked();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInitX = x;
                mInitY = y;
                initVelocity();
                break;
            case MotionEvent.ACTION_MOVE:
                long now = System.currentTimeMillis();
                // mLastDrag advances only when more than dragInterval ms have passed since its
                // last value.
                if (now - mLastDrag > mDragListener.dragInterval()) {
                    mLastDrag = now;
                }
                addEvent(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Velocity is computed before the tracker is recycled, because recycling discards
                // its samples.
                calcVelocity();
                recycleVelocity();
                break;
        }
        return true;
    }

    private void initVelocity() {
        // An existing tracker is cleared and reused instead of obtaining another.
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
        } else {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void addEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            initVelocity();
        }
        mVelocityTracker.addMovement(event);
    }

    private float calcVelocity() {
        if (mVelocityTracker == null) {
            // No tracker means no down or move since the last release, so 0 is returned.
            return 0;
        }
        mVelocityTracker.computeCurrentVelocity(1000, MAX_VELOCITY);
        return mVelocityTracker.getYVelocity();
    }

    private void recycleVelocity() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            // Nulling the field lets the next down or move obtain a fresh tracker.
            mVelocityTracker = null;
        }
    }

    public interface ProfileDragInterceptor {
        boolean canIntercept();
    }

    public interface ProfileDragListener {
        void onDragStart();

        void onDragEnd();

        long dragInterval();
    }
}

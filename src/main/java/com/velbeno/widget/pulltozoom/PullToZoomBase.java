/*
 * Turns a downward drag that starts while the content is at its top into a pull offset, which it
 * hands to subclass hooks and then to an optional listener. onInterceptTouchEvent decides when a
 * gesture becomes a drag and takes it from the children. onTouchEvent then turns each move into a
 * pull and the finger's lift into a release. When pulling is disabled or the header is hidden,
 * both methods decline every event.
 */
package com.velbeno.widget.pulltozoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A scrolling content view with a header that a downward pull at the top stretches (and, with
 * zoom enabled, whose zoom view it scales). The pull offset is negative, half the finger's travel.
 */
public abstract class PullToZoomBase extends LinearLayout {
  /**
   * Divides the finger's travel, so 100 px down gives an offset of -50.
   */
  private static final float FRICTION = 2.0f;

  protected View mContentView;
  protected View mHeaderView;
  protected View mZoomView;
  protected boolean mHideHeader;
  protected boolean mZoomEnabled = true;
  protected boolean mParallax = true;
  private boolean mPullEnabled = true;
  /**
   * mIsBeingDragged marks a gesture taken as a pull. mPulling marks that at least one offset was
   * sent, so the release hooks fire only after a real pull.
   */
  private boolean mIsBeingDragged;
  private boolean mPulling;
  private float mInitialX;
  private float mInitialY;
  private float mLastY;
  private final int mTouchSlop;
  private OnPullZoomListener mOnPullZoomListener;

  public PullToZoomBase(Context context) {
    this(context, null);
  }

  public PullToZoomBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    // These abstract calls run inside this constructor, before the subclass's field initializers
    // and constructor body, so they must not depend on fields the subclass sets there.
    mContentView = createContentView(context, attrs);
    addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    initHeader();
  }

  protected abstract View createContentView(Context context, AttributeSet attrs);

  protected abstract void initHeader();

  public abstract void setHeaderView(View headerView);

  public abstract void setZoomView(View zoomView);

  /** Stretches the header and scales the zoom view. */
  protected abstract void onPullScroll(int pullOffset);

  /** Stretches the header only. */
  protected abstract void onPullMove(int pullOffset);

  protected abstract void onPullRelease();

  protected abstract boolean isAtTop();

  public View getPullRootView() {
    return mContentView;
  }

  public void setHideHeader(boolean hideHeader) {
    mHideHeader = hideHeader;
  }

  public void setZoomEnabled(boolean zoomEnabled) {
    mZoomEnabled = zoomEnabled;
  }

  public void setParallax(boolean parallax) {
    mParallax = parallax;
  }

  public void setPullEnabled(boolean pullEnabled) {
    mPullEnabled = pullEnabled;
  }

  public void setOnPullZoomListener(OnPullZoomListener listener) {
    mOnPullZoomListener = listener;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (!mPullEnabled || mHideHeader) {
      return false;
    }
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // The start point is recorded only at the top. A down elsewhere keeps the drag flag false,
        // since the previous gesture's up or cancel reset it.
        if (isAtTop()) {
          mInitialX = event.getX();
          mInitialY = mLastY = event.getY();
          mIsBeingDragged = false;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (isAtTop()) {
          float dy = event.getY() - mLastY;
          // A drag needs a downward move larger than the touch slop and larger than the sideways
          // move since the down, so sideways swipes and upward scrolls stay with the children.
          // With slop 8, dy 20 and dx 5 start a drag; dy 20 and dx 25 do not.
          if (dy > mTouchSlop && dy > Math.abs(event.getX() - mInitialX)) {
            // Only mLastY moves, so the offset in onTouchEvent is still measured from mInitialY at
            // the down.
            mLastY = event.getY();
            mIsBeingDragged = true;
          }
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        mIsBeingDragged = false;
        break;
      default:
        break;
    }
    // Once this returns true, the rest of the gesture comes to onTouchEvent and the children
    // receive a cancel.
    return mIsBeingDragged;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!mPullEnabled || mHideHeader) {
      return false;
    }
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // Returning true at the top claims the gesture; elsewhere it is declined.
        if (isAtTop()) {
          mInitialY = mLastY = event.getY();
          return true;
        }
        return false;
      case MotionEvent.ACTION_MOVE:
        if (mIsBeingDragged) {
          mLastY = event.getY();
          // The offset is half the downward travel and never positive. A finger 60 px below
          // mInitialY gives min(-60, 0) / 2 = -30. A finger above the start gives 0. Halves round
          // upward, so -25 gives -12.
          int pullOffset = Math.round(Math.min(mInitialY - mLastY, 0) / FRICTION);
          // The subclass hook applies the offset before the listener hears of it; zoom decides
          // only which hook runs.
          if (mZoomEnabled) {
            onPullScroll(pullOffset);
          } else {
            onPullMove(pullOffset);
          }
          if (mOnPullZoomListener != null) {
            mOnPullZoomListener.onPullScroll(pullOffset);
          }
          mPulling = true;
          return true;
        }
        return false;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Only a gesture taken as a drag ends here. Clearing mPulling first means each pull sends
        // one release.
        if (mIsBeingDragged) {
          mIsBeingDragged = false;
          if (mPulling) {
            mPulling = false;
            onPullRelease();
            if (mOnPullZoomListener != null) {
              mOnPullZoomListener.onPullRelease();
            }
          }
          return true;
        }
        return false;
      default:
        return false;
    }
  }

  /**
   * Hears each pull offset and the end of a pull, always after the subclass hook has applied it.
   */
  public interface OnPullZoomListener {
    void onPullScroll(int pullOffset);

    void onPullRelease();
  }
}

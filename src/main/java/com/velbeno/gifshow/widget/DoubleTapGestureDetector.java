/*
 * Detects single and double taps within a window the caller can set, while the other gestures
 * still come from the platform GestureDetector. The constructor takes double taps away from the
 * platform detector; onTouchEvent runs that detector first, then feeds the double-tap listener
 * from its own state. A down posts confirmTap after the window. A second down inside both the
 * window and the double-tap slop cancels it and reports a double tap, and a move past the touch
 * slop cancels it as well.
 */
package com.velbeno.gifshow.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A GestureDetector whose double-tap window can be changed: the listener's double taps and
 * confirmed single taps are told apart here with {@link #setDoubleTapTimeout}, the other gestures
 * come from the platform detector.
 */
public class DoubleTapGestureDetector extends GestureDetector {
  public static final long DEFAULT_DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();

  /**
   * Null when the listener does not implement OnDoubleTapListener; onTouchEvent then only passes
   * events to the platform detector.
   */
  private final OnDoubleTapListener doubleTapListener;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final int doubleTapSlopSquare;
  private final int touchSlopSquare;
  private long doubleTapTimeout = DEFAULT_DOUBLE_TAP_TIMEOUT;
  private MotionEvent currentDown;
  private MotionEvent previousUp;
  private boolean stillDown;
  private boolean deferConfirm;
  private boolean doubleTapping;
  private boolean tapPending;
  /**
   * Runs when the window passes with no second down: if the finger is still down, the confirmation
   * waits for the up, otherwise the first down is confirmed.
   */
  private final Runnable confirmTap = new Runnable() {
    @Override
    public void run() {
      tapPending = false;
      if (stillDown) {
        deferConfirm = true;
      } else if (currentDown != null) {
        doubleTapListener.onSingleTapConfirmed(currentDown);
      }
    }
  };

  public DoubleTapGestureDetector(Context context, OnGestureListener listener) {
    super(context, listener);
    doubleTapListener = listener instanceof OnDoubleTapListener ? (OnDoubleTapListener) listener : null;
    // Clearing the platform's double-tap listener keeps double taps from being reported twice,
    // once by it and once here.
    setOnDoubleTapListener(null);
    int slop = ViewConfiguration.get(context).getScaledDoubleTapSlop();
    doubleTapSlopSquare = slop * slop;
    int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    touchSlopSquare = touchSlop * touchSlop;
  }

  /**
   * The new value applies to the next posted confirmation and the next double-tap check; a
   * confirmation already posted keeps its old delay.
   */
  public void setDoubleTapTimeout(long timeout) {
    doubleTapTimeout = timeout;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean handled = super.onTouchEvent(event);
    if (doubleTapListener == null) {
      return handled;
    }
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        boolean pending = tapPending;
        handler.removeCallbacks(confirmTap);
        tapPending = false;
        if (pending && previousUp != null && isDoubleTap(previousUp, event)) {
          doubleTapping = true;
          // currentDown is still the first tap's down here; it is replaced only after these calls.
          handled |= doubleTapListener.onDoubleTap(currentDown);
          handled |= doubleTapListener.onDoubleTapEvent(event);
        } else {
          tapPending = handler.postDelayed(confirmTap, doubleTapTimeout);
        }
        recycle(currentDown);
        currentDown = MotionEvent.obtain(event);
        stillDown = true;
        deferConfirm = false;
        break;
      case MotionEvent.ACTION_MOVE:
        if (doubleTapping) {
          handled |= doubleTapListener.onDoubleTapEvent(event);
        } else if (stillDown && movedPastTouchSlop(event)) {
          // A finger that moves past the touch slop swipes: no tap is confirmed.
          handler.removeCallbacks(confirmTap);
          tapPending = false;
          deferConfirm = false;
        }
        break;
      case MotionEvent.ACTION_UP:
        stillDown = false;
        if (doubleTapping) {
          handled |= doubleTapListener.onDoubleTapEvent(event);
        } else if (deferConfirm) {
          handled |= doubleTapListener.onSingleTapConfirmed(event);
        }
        recycle(previousUp);
        previousUp = MotionEvent.obtain(event);
        doubleTapping = false;
        deferConfirm = false;
        break;
      case MotionEvent.ACTION_CANCEL:
        handler.removeCallbacks(confirmTap);
        tapPending = false;
        stillDown = false;
        doubleTapping = false;
        deferConfirm = false;
        break;
      default:
        break;
    }
    return handled;
  }

  private boolean isDoubleTap(MotionEvent firstUp, MotionEvent secondDown) {
    // The gap runs from the first up to the second down, and the distance from the first down to
    // the second; with a slop of 100 px the square is 10000, so dx 60 and dy 70 give 8500 and
    // count as a double tap.
    if (secondDown.getEventTime() - firstUp.getEventTime() > doubleTapTimeout) {
      return false;
    }
    int dx = (int) currentDown.getX() - (int) secondDown.getX();
    int dy = (int) currentDown.getY() - (int) secondDown.getY();
    return dx * dx + dy * dy < doubleTapSlopSquare;
  }

  private boolean movedPastTouchSlop(MotionEvent event) {
    float dx = event.getX() - currentDown.getX();
    float dy = event.getY() - currentDown.getY();
    return dx * dx + dy * dy > touchSlopSquare;
  }

  private static void recycle(MotionEvent event) {
    if (event != null) {
      event.recycle();
    }
  }
}

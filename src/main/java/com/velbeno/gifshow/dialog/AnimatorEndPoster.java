/*
 * Animator listener that, when the animation ends, posts a task to a main-looper handler which
 * calls the private end hook, so the hook runs on the main thread after onAnimationEnd returns;
 * the other callbacks do nothing.
 */
package com.velbeno.gifshow.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;

/**
 * 动画执行完毕回调
 */
public final class AnimatorEndPoster extends AnimatorListenerAdapter {

  /**
   * Bound to the main looper, so posts run on the UI thread whichever thread the animator calls
   * from.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper());


  @Override public void onAnimationStart(Animator animation) {
  }

  @Override public void onAnimationEnd(Animator animation) {
    mHandler.post(new Runnable() {
      @Override public void run() {
        onAnimationEndPost();
      }
    });
  }

  @Override public void onAnimationCancel(Animator animation) {
  }

  @Override public void onAnimationRepeat(Animator animation) {
  }

  @Override public void onAnimationPause(Animator animation) {
  }

  @Override public void onAnimationResume(Animator animation) {
  }

  /**
   * 动画执行完毕后，在主线程执行
   */
  private void onAnimationEndPost() {

  }
}

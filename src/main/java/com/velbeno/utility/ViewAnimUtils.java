package com.velbeno.utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public final class ViewAnimUtils {
  private ViewAnimUtils() {
  }

  /**
   * Cross-fades from one view to the other: {@code from} fades out while shrinking to
   * {@code scale}, {@code to} fades in. With {@code hideFrom} the first view ends up GONE and its
   * alpha and scale are restored.
   */
  public static void transitionView(final View from, final View to, final float scale,
      final boolean hideFrom, long durationMs, Animator.AnimatorListener listener) {
    to.setAlpha(0f);
    to.setVisibility(View.VISIBLE);
    AnimatorSet set = new AnimatorSet();
    set.playTogether(ObjectAnimator.ofFloat(from, View.ALPHA, 1f, 0f),
        ObjectAnimator.ofFloat(from, View.SCALE_X, 1f, scale),
        ObjectAnimator.ofFloat(from, View.SCALE_Y, 1f, scale),
        ObjectAnimator.ofFloat(to, View.ALPHA, 0f, 1f));
    set.setDuration(durationMs);
    set.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        if (hideFrom) {
          from.setVisibility(View.GONE);
          from.setAlpha(1f);
          from.setScaleX(1f);
          from.setScaleY(1f);
        }
      }
    });
    if (listener != null) {
      set.addListener(listener);
    }
    set.start();
  }
}

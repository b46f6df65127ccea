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
   * Cross-fades from a placeholder to the view it stands for: {@code shown} fades in while growing
   * from {@code scale}, {@code placeholder} fades out. With {@code hidePlaceholder} the placeholder
   * ends up GONE with its alpha restored.
   */
  public static void transitionView(final View shown, final View placeholder, final float scale,
      final boolean hidePlaceholder, long durationMs, Animator.AnimatorListener listener) {
    shown.setAlpha(0f);
    shown.setVisibility(View.VISIBLE);
    AnimatorSet set = new AnimatorSet();
    set.playTogether(ObjectAnimator.ofFloat(shown, View.ALPHA, 0f, 1f),
        ObjectAnimator.ofFloat(shown, View.SCALE_X, scale, 1f),
        ObjectAnimator.ofFloat(shown, View.SCALE_Y, scale, 1f),
        ObjectAnimator.ofFloat(placeholder, View.ALPHA, 1f, 0f));
    set.setDuration(durationMs);
    set.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        if (hidePlaceholder) {
          placeholder.setVisibility(View.GONE);
          placeholder.setAlpha(1f);
        }
      }
    });
    if (listener != null) {
      set.addListener(listener);
    }
    set.start();
  }
}

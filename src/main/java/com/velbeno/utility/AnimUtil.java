/*
 * Fades views in or out with an alpha animation, making a view visible at once but hiding it only
 * when its fade ends. Each animation event is forwarded to an optional listener.
 */
package com.velbeno.utility;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class AnimUtil {
  private AnimUtil() {
  }

  public static void animateVisibility(View view, int visibility, long durationMs) {
    animateVisibility(view, visibility, durationMs, null);
  }

  /**
   * Fades the view in (VISIBLE) or out (GONE / INVISIBLE, set when the fade ends), then tells the
   * listener. A view already in that state, with no fade still pending, is left alone.
   */
  public static void animateVisibility(final View view, final int visibility, long durationMs,
      final Animation.AnimationListener listener) {
    if (view == null) {
      return;
    }
    Animation pending = view.getAnimation();
    // A pending fade counts as a change: a view that is still VISIBLE while fading out is faded
    // back in when VISIBLE is asked for.
    if (view.getVisibility() == visibility && (pending == null || pending.hasEnded())) {
      return;
    }
    final boolean show = visibility == View.VISIBLE;
    // Cancels any running fade before the new one starts.
    view.clearAnimation();
    if (show) {
      // The view is made visible before a fade-in so the fade can be seen; a hide keeps the view
      // visible until its fade ends.
      view.setVisibility(View.VISIBLE);
    }
    AlphaAnimation fade = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
    fade.setDuration(durationMs);
    fade.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        if (listener != null) {
          listener.onAnimationStart(animation);
        }
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Applies the hidden state only if this fade is still the view's animation, or none is
        // set. The end of a replaced fade therefore cannot hide a view that a later call showed.
        if (!show && (view.getAnimation() == null || view.getAnimation() == animation)) {
          view.setVisibility(visibility);
        }
        if (listener != null) {
          listener.onAnimationEnd(animation);
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
        if (listener != null) {
          listener.onAnimationRepeat(animation);
        }
      }
    });
    view.startAnimation(fade);
  }
}

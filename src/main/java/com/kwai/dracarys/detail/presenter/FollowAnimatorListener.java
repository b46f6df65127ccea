/*
 * Forwards each animation frame to the follow button presenter; the animated value is cast to
 * Integer, so the animator must produce integers.
 */
package com.kwai.dracarys.detail.presenter;

import android.animation.ValueAnimator;

final class FollowAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  private final DetailFollowButtonPresenter presenter;

  @Override public final void onAnimationUpdate(ValueAnimator va) {
    presenter.onFollowValueAnimatorUpdate((Integer) va.getAnimatedValue());
  }

  FollowAnimatorListener(DetailFollowButtonPresenter presenter) {
    this.presenter = presenter;
  }
}

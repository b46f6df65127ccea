/*
 * Finishes the pick path. When the star burst plays to its end, it stops the star view and
 * switches the button to the picked look. A cancel only clears actionPending so that a new tap is
 * accepted.
 */
package com.kwai.dracarys.detail.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PickStarListener extends AnimatorListenerAdapter {
  final PickPresenter presenter;

  PickStarListener(PickPresenter pickPresenter) {
    this.presenter = pickPresenter;
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
    super.onAnimationCancel(animation);
    presenter.actionPending = false;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    presenter.mPickStarAnimView.cancelAnimation();
    presenter.actionPending = false;
    presenter.showPicked();
  }
}

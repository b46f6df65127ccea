/*
 * Runs when the card fly-away set from togglePick starts. It resets the card layout's scale,
 * starts the flip built by createCardEnterAnimation on that layout, and launches the mine icon
 * bounce.
 */
package com.kwai.dracarys.detail.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PickCardStartListener extends AnimatorListenerAdapter {
  final PickPresenter presenter;

  PickCardStartListener(PickPresenter pickPresenter) {
    this.presenter = pickPresenter;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
    super.onAnimationStart(animation);
    presenter.pickCardLayout.setScaleX(1);
    presenter.pickCardLayout.setScaleX(1);
    // The flip centre is taken from the layout's size at this moment: half its width and half its
    // height.
    presenter.pickCardLayout.startAnimation(PickPresenter.createCardEnterAnimation(presenter.pickCardLayout));
    presenter.playMineIconBounce();
  }
}

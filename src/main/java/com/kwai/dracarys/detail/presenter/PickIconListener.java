/*
 * Manages the pick button around the Lottie icon animation started by togglePick, and hides the
 * static button while the icon plays. pickedAtStart records whether the tap was an unpick; only
 * then does the end callback restore the unpicked button and clear actionPending. A pick is
 * settled by PickStarListener instead.
 */
package com.kwai.dracarys.detail.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class PickIconListener extends AnimatorListenerAdapter {
  final PickPresenter presenter;
  final boolean pickedAtStart;

  PickIconListener(PickPresenter pickPresenter, boolean pickAnimOpen) {
    this.presenter = pickPresenter;
    this.pickedAtStart = pickAnimOpen;
  }

  @Override
  public final void onAnimationStart(Animator animator) {
    presenter.mPickView.setVisibility(View.INVISIBLE);
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
    super.onAnimationCancel(animation);
    presenter.actionPending = false;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    if (pickedAtStart) {
      presenter.showUnpicked();
      presenter.mPickViewAnimIcon.cancelAnimation();
      presenter.actionPending = false;
    }
  }

}

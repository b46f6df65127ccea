/*
 * Pins the pick card's vertical pivot to its top edge as the shrink set starts. Scaling it down to
 * 0.6 then pulls the card toward its top instead of its centre.
 */
package com.kwai.dracarys.detail.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PickCardPivotListener extends AnimatorListenerAdapter {
  final PickPresenter presenter;

  PickCardPivotListener(PickPresenter pickPresenter) {
    this.presenter = pickPresenter;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
    super.onAnimationStart(animation);
    presenter.pickCard.setPivotY(0);
  }
}

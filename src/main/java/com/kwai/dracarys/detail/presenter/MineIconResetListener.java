/*
 * Puts the home mine icon back to scale 1 on both axes when the bounce set from playMineIconBounce
 * ends or is cancelled. An interrupted bounce therefore leaves the icon at normal size rather than
 * stuck mid-pulse.
 */
package com.kwai.dracarys.detail.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class MineIconResetListener extends AnimatorListenerAdapter {
  final PickPresenter presenter;

  MineIconResetListener(PickPresenter pickPresenter) {
    this.presenter = pickPresenter;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    presenter.mHomeMineIcon.setScaleX(1);
    presenter.mHomeMineIcon.setScaleY(1);
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
    super.onAnimationCancel(animation);
    presenter.mHomeMineIcon.setScaleX(1);
    presenter.mHomeMineIcon.setScaleY(1);
  }
}

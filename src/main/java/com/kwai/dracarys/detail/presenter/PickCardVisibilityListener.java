/*
 * Makes the pick card layout visible once pickAnimSet starts and hides it again on end or cancel.
 * The card therefore shows only while the pop-and-fly sequence plays. INVISIBLE, unlike GONE,
 * keeps the layout's measured size in place between runs.
 */
package com.kwai.dracarys.detail.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class PickCardVisibilityListener extends AnimatorListenerAdapter {
  final PickPresenter presenter;

  PickCardVisibilityListener(PickPresenter pickPresenter) {
    this.presenter = pickPresenter;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
    super.onAnimationStart(animation);
    presenter.pickCardLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
    super.onAnimationCancel(animation);
    presenter.pickCardLayout.setVisibility(View.INVISIBLE);
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    presenter.pickCardLayout.setVisibility(View.INVISIBLE);
  }
}

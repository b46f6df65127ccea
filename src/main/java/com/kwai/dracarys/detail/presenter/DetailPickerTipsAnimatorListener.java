/*
 * Feeds each animated value of a ValueAnimator into the presenter as the margin of the tips
 * background.
 */
package com.kwai.dracarys.detail.presenter;

import android.animation.ValueAnimator;

final class DetailPickerTipsAnimatorListener
  implements ValueAnimator.AnimatorUpdateListener
{
  private final DetailPickerTipsPresenter presenter;
  
  DetailPickerTipsAnimatorListener(DetailPickerTipsPresenter paramDetailPickerTipsPresenter)
  {
    presenter = paramDetailPickerTipsPresenter;
  }
  
  @Override
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    // The animator must produce int values; a float animator would fail this Integer cast.
    presenter.setTipsBackgroundMargin(((Integer)paramValueAnimator.getAnimatedValue()).intValue());
  }
}

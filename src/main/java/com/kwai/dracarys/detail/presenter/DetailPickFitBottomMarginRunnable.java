/*
 * Checks once whether the content view is exactly as tall as the screen and updates the
 * bottom-margin state if it is. It then has the presenter register its layout listener.
 */
package com.kwai.dracarys.detail.presenter;

final class DetailPickFitBottomMarginRunnable
  implements Runnable
{
  private final DetailPickFitBottomMarginPresenter presenter;
  
  DetailPickFitBottomMarginRunnable(DetailPickFitBottomMarginPresenter paramDetailPickFitBottomMarginPresenter)
  {
    presenter = paramDetailPickFitBottomMarginPresenter;
  }
  
  @Override
  public final void run()
  {
    if (presenter.contentView.getHeight() == presenter.screenSize.y) {
      presenter.updateBottomMarginState();
    }
    // The listener is registered even when the heights differ, so later layout changes are still
    // tracked.
    presenter.registerLayoutListener();
  }
}

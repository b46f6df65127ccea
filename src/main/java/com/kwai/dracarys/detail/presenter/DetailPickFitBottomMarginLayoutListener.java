/*
 * Updates the presenter's bottom-margin state when the observed view's bottom edge moves either to
 * the full screen height or to at least the navigation bar's height above it.
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;

final class DetailPickFitBottomMarginLayoutListener
  implements View.OnLayoutChangeListener
{
  private final DetailPickFitBottomMarginPresenter presenter;
  
  DetailPickFitBottomMarginLayoutListener(DetailPickFitBottomMarginPresenter paramDetailPickFitBottomMarginPresenter)
  {
    presenter = paramDetailPickFitBottomMarginPresenter;
  }
  
  @Override
  public final void onLayoutChange(View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8)
  {
    // Only a real change of the bottom edge counts, and a new bottom of zero is ignored.
    if ((paramInt4 != paramInt8) && (paramInt4 != 0))
    {
      int i = presenter.screenSize.y;
      // With a 2000 px screen and a 120 px navigation bar, a bottom of 2000, or of 1880 or less,
      // triggers the update, while a bottom of 1950 does not.
      if ((paramInt4 == i) || (paramInt4 <= i - presenter.navigationBarSize.y)) {
        presenter.updateBottomMarginState();
      }
    }
  }
}

/*
 * Routes a click to the presenter's onPickerHeadClick with the user captured when the listener was
 * created. The clicked view is ignored.
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;

import com.kwai.dracarys.user.User;

final class DetailPickerTipsUserActionClickListener
  implements View.OnClickListener
{
  private final DetailPickerTipsPresenter presenter;
  private final User user;
  
  DetailPickerTipsUserActionClickListener(DetailPickerTipsPresenter paramDetailPickerTipsPresenter, User paramUser)
  {
    presenter = paramDetailPickerTipsPresenter;
    user = paramUser;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    presenter.onPickerHeadClick(user);
  }
}

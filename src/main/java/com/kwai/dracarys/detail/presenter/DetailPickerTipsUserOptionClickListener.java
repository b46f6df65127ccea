/*
 * Routes a click to the presenter's onFollowClicked with the user captured when the listener was
 * created. The clicked view is ignored.
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;

import com.kwai.dracarys.user.User;

final class DetailPickerTipsUserOptionClickListener
  implements View.OnClickListener
{
  private final DetailPickerTipsPresenter presenter;
  private final User user;
  
  DetailPickerTipsUserOptionClickListener(DetailPickerTipsPresenter paramDetailPickerTipsPresenter, User paramUser)
  {
    presenter = paramDetailPickerTipsPresenter;
    user = paramUser;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    presenter.onFollowClicked(user);
  }
}

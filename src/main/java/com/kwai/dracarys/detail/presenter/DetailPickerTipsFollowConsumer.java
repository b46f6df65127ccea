package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.user.User;

import d.a.f.g_2;

final class DetailPickerTipsFollowConsumer
  implements g_2
{
  private final DetailPickerTipsPresenter presenter;
  
  DetailPickerTipsFollowConsumer(DetailPickerTipsPresenter paramDetailPickerTipsPresenter)
  {
    presenter = paramDetailPickerTipsPresenter;
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    // Each event is cast to User, so another type throws ClassCastException.
    presenter.updateFollowState((User)paramObject, false);
  }
}

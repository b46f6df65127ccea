/*
 * Passes each User it receives from a stream to the presenter's updateFollowState, always with
 * false as the second argument. An item of any other type fails the cast.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.user.User;

import io.reactivex.functions.Consumer;

final class DetailPickerTipsFollowConsumer
  implements Consumer
{
  private final DetailPickerTipsPresenter presenter;
  
  DetailPickerTipsFollowConsumer(DetailPickerTipsPresenter paramDetailPickerTipsPresenter)
  {
    presenter = paramDetailPickerTipsPresenter;
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    presenter.updateFollowState((User)paramObject, false);
  }
}

/*
 * For each item it receives, ignoring the item's value, rebinds the picker with false and then
 * rebinds the presenter's avatar click handlers, in that order.
 */
package com.kwai.dracarys.detail.presenter;

import io.reactivex.functions.Consumer;

final class DetailPickerTipsRefreshConsumer
  implements Consumer
{
  private final DetailPickerTipsPresenter presenter;
  
  DetailPickerTipsRefreshConsumer(DetailPickerTipsPresenter paramDetailPickerTipsPresenter)
  {
    presenter = paramDetailPickerTipsPresenter;
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    paramObject = presenter;
    ((DetailPickerTipsPresenter)paramObject).bindPicker(false);
    ((DetailPickerTipsPresenter)paramObject).bindAvatarClicks();
  }
}

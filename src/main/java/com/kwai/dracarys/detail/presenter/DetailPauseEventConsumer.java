/*
 * Forwards each PlayOptions item it receives to the presenter held by the given
 * DetailPauseSwipeListener, which updates the controller's visibility.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.detail.model.PlayOptions;

import io.reactivex.functions.Consumer;

final class DetailPauseEventConsumer
  implements Consumer
{
  private final DetailPauseSwipeListener subscriber;
  
  DetailPauseEventConsumer(DetailPauseSwipeListener paramDetailPauseSwipeListener)
  {
    subscriber = paramDetailPauseSwipeListener;
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    DetailPauseSwipeListener localDetailPauseSwipeListener = subscriber;
    // Items must be PlayOptions; an item of any other type fails this cast with
    // ClassCastException.
    paramObject = (PlayOptions)paramObject;
    localDetailPauseSwipeListener.presenter.updateControllerVisibility((PlayOptions)paramObject);
  }
}

package com.kwai.dracarys.detail.presenter;

import com.google.common.base.Function;

final class DetailPauseSubscribeFunction
  implements Function
{
  private final DetailPauseSwipeListener subscriber;
  
  DetailPauseSubscribeFunction(DetailPauseSwipeListener paramDetailPauseSwipeListener)
  {
    subscriber = paramDetailPauseSwipeListener;
  }
  
  /**
   * Ignores its argument. Subscribes a new DetailPauseEventConsumer to the presenter'Function
   * pauseEventSubject and returns what subscribe returns.
   */
  @Override
  public final Object apply(Object paramObject)
  {
    paramObject = subscriber;
    return ((DetailPauseSwipeListener)paramObject).presenter.pauseEventSubject.subscribe(new DetailPauseEventConsumer((DetailPauseSwipeListener)paramObject));
  }
}

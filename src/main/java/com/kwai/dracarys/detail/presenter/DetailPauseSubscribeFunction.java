package com.kwai.dracarys.detail.presenter;

import com.google.b.b.s;

final class DetailPauseSubscribeFunction
  implements s
{
  private final DetailPauseSwipeListener subscriber;
  
  DetailPauseSubscribeFunction(DetailPauseSwipeListener paramDetailPauseSwipeListener)
  {
    subscriber = paramDetailPauseSwipeListener;
  }
  
  /**
   * Ignores its argument. Subscribes a new DetailPauseEventConsumer to the presenter's
   * pauseEventSubject and returns what subscribe returns.
   */
  @Override
  public final Object apply(Object paramObject)
  {
    paramObject = subscriber;
    return ((DetailPauseSwipeListener)paramObject).presenter.pauseEventSubject.subscribe(new DetailPauseEventConsumer((DetailPauseSwipeListener)paramObject));
  }
}

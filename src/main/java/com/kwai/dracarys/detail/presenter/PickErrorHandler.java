/*
 * Handles a failed add-pick request. After the base error handling it calls reportPickDone(true,
 * 8), then puts the button back to the unpicked look, undoing the picked animation that togglePick
 * started before the reply.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.detail.DetailStatLogger;
import com.kwai.dracarys.network.error.ErrorCallback;

final class PickErrorHandler extends ErrorCallback {
  final PickPresenter presenter;

  PickErrorHandler(PickPresenter pickPresenter) {
    this.presenter = pickPresenter;
  }

  @Override
  public final void onError(Throwable throwable) throws Exception {
    super.onError(throwable);
    DetailStatLogger.reportPickDone(true, 8);
    presenter.showUnpicked();
  }
}

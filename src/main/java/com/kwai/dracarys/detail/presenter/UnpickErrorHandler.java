/*
 * Handles a failed unpick request. It puts the button back to the picked look, undoing the unpick
 * animation that togglePick started, and then calls reportPickDone(false, 8).
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.detail.DetailStatLogger;
import com.kwai.dracarys.network.error.ErrorCallback;

final class UnpickErrorHandler extends ErrorCallback {
  final PickPresenter presenter;

  UnpickErrorHandler(PickPresenter pickPresenter) {
    this.presenter = pickPresenter;
  }

  @Override
  public final void onError(Throwable throwable) throws Exception {
    super.onError(throwable);
    presenter.showPicked();
    DetailStatLogger.reportPickDone(false, 8);
  }
}

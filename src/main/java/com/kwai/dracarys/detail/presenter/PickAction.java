/*
 * Success handler for a pick request: it marks the current feed as picked, publishes the change
 * and reports the result.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.data.video.model.PhotoRelation;
import com.kwai.dracarys.detail.DetailStatLogger;

import io.reactivex.functions.Consumer;

final class PickAction implements Consumer<Object> {
    private final PickPresenter presenter;

    PickAction(PickPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object response) {
        PickPresenter localPresenter = this.presenter;
        // A missing photoRelation is created first, so setting picked cannot throw
        // NullPointerException.
        if(localPresenter.feedInfo.photoRelation == null) {
            localPresenter.feedInfo.photoRelation = new PhotoRelation();
        }

        localPresenter.feedInfo.photoRelation.picked = true;
        localPresenter.feedInfo.notifyChanged();
        // Reports a completed pick (true) with the same constant 7 that UnpickAction passes.
        DetailStatLogger.reportPickDone(true, 7);
    }
}

/*
 * Success handler for removing a pick. It takes the current user out of the feed's pickers, marks
 * the feed as not picked, publishes the change and reports the result.
 */
package com.kwai.dracarys.detail.presenter;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.data.video.model.PhotoRelation;
import com.kwai.dracarys.detail.DetailStatLogger;

import io.reactivex.functions.Consumer;

final class UnpickAction implements Consumer<Object> {
    private final PickPresenter presenter;

    UnpickAction(PickPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object response) {
        PickPresenter localPresenter = this.presenter;
        // A null pickers collection is skipped rather than created, unlike photoRelation below.
        if(localPresenter.feedInfo.pickers != null) {
            localPresenter.feedInfo.pickers.remove(KwaiApp.currentUser.userId);
        }

        if(localPresenter.feedInfo.photoRelation == null) {
            localPresenter.feedInfo.photoRelation = new PhotoRelation();
        }

        localPresenter.feedInfo.photoRelation.picked = false;
        localPresenter.feedInfo.notifyChanged();
        // The cancel toast appears only when isOwnPhoto returns true; the stat report below runs
        // in every case.
        if(localPresenter.isOwnPhoto()) {
            ToastHelper.showToast(R.string.pick_cancel);
        }

        DetailStatLogger.reportPickDone(false, 7);
    }
}

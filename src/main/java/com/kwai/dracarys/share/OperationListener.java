package com.kwai.dracarys.share;

import com.velbeno.gifshow.share.OperationModel;

import io.reactivex.Observable;

/** Hears what happens on the share panel. */
public interface OperationListener {
    void onCancel();

    /** The model to run the picked entry with, or null to run it with the panel's model. */
    Observable<OperationModel> getModelObservable();

    void onOperationClick(OperationItem operation);
}

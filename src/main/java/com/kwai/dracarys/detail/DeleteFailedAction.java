/*
 * RxJava consumer for a failed delete: it ignores the value it is given, shows the delete-failed
 * toast, then dismisses the progress dialog while allowing state loss, so the dismissal works even
 * after the host has saved its state.
 */
package com.kwai.dracarys.detail;

import com.kwai.cosmicvideo.R;
import com.kuaishou.android.toast.ToastHelper;
import com.velbeno.gifshow.loading.ProgressDialog;

import io.reactivex.functions.Consumer;

public final class DeleteFailedAction implements Consumer {

    private final ProgressDialog dialog;

    public DeleteFailedAction(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object o) {
        ProgressDialog dialog = this.dialog;
        ToastHelper.showToast(R.string.delete_failed);
        dialog.dismissAllowingStateLoss();
    }
}

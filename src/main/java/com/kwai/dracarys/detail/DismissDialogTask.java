/*
 * Runnable that, when run, dismisses the progress dialog it was built with by passing it to
 * DetailOperationPresenter.dismissDialog.
 */
package com.kwai.dracarys.detail;

import com.velbeno.gifshow.loading.ProgressDialog;

final class DismissDialogTask implements Runnable {

    private final DownloadCallback callback;

    private final ProgressDialog dialog;

    DismissDialogTask(DownloadCallback callback, ProgressDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DetailOperationPresenter.dismissDialog(dialog);
    }
}

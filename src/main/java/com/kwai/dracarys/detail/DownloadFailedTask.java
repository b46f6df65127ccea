/*
 * Runnable that ends a failed download: it dismisses the progress dialog through
 * DetailOperationPresenter.dismissDialog, then shows the download-failed error toast.
 */
package com.kwai.dracarys.detail;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.loading.ProgressDialog;

final class DownloadFailedTask implements Runnable{

    private final DownloadCallback callback;

    private final ProgressDialog dialog;

    DownloadFailedTask(DownloadCallback callback, ProgressDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DetailOperationPresenter.dismissDialog(dialog);
        ToastHelper.showErrorToast(R.string.fail_download);
    }
}

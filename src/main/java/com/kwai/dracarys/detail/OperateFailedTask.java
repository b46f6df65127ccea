/*
 * Runnable that dismisses the given progress dialog, allowing state loss, and then shows the
 * operation-failed toast.
 */
package com.kwai.dracarys.detail;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.velbeno.gifshow.loading.ProgressDialog;

final class OperateFailedTask implements Runnable {

    private final ProgressDialog dialog;

    OperateFailedTask(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismissAllowingStateLoss();
        ToastHelper.showToast(R.string.operate_failed);
    }
}

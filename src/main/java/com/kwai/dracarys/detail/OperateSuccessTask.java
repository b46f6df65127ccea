/*
 * Runnable that reports a finished photo operation. It posts a PhotoActionEvent, built from the
 * callback's outer photo id, position and source, to the default EventBus. It then dismisses the
 * progress dialog, allowing state loss, and shows the success toast.
 */
package com.kwai.dracarys.detail;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.data.video.action.PhotoActionEvent;
import com.velbeno.gifshow.loading.ProgressDialog;

import org.greenrobot.eventbus.EventBus;

final class OperateSuccessTask implements Runnable {

    private final OperateCallback callback;

    private final ProgressDialog dialog;

    OperateSuccessTask(OperateCallback callback, ProgressDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        OperateCallback callback = this.callback;
        ProgressDialog dialog = this.dialog;
        EventBus.getDefault()
                .post(new PhotoActionEvent(callback.outer.photo.photoId, callback.outer.position, callback.outer.source));
        dialog.dismissAllowingStateLoss();
        ToastHelper.showToast(R.string.operate_success);
    }
}

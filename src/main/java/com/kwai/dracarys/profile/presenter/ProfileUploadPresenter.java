/*
 * Grid cell that starts a cover upload when tapped. After logging the click, it refuses while any
 * publish task is unfinished and shows a toast. Otherwise it requests storage read permission and
 * lets StoragePermissionConsumer either open the album or show a hint. The pending permission
 * request is disposed in onDestroy.
 */
package com.kwai.dracarys.profile.presenter;

import android.view.View;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.dracarys.util.PermissionUtils;
import com.kwai.dracarys.profile.ProfileLogger;
import com.kwai.dracarys.publish.PublishManager;
import com.smile.inject.api.annotation.Injectable;
import com.velbeno.gifshow.dialog.RxHelper;
import com.velbeno.gifshow.widget.SafeClickListener;

@Injectable
public class ProfileUploadPresenter extends ProfileGridPresenter {

    private com.tbruyelle.rxpermissions2.RxPermissions progressDialog;
    private io.reactivex.disposables.Disposable permissionSubscription;

    @Override
    protected final void onCreate() {
        // super.onCreate sizes the cell as the grid presenter does before the permission helper is
        // created.
        super.onCreate();
        progressDialog = new com.tbruyelle.rxpermissions2.RxPermissions(getActivity());
    }

    @Override
    protected final void onBind() {
        super.onBind();
        getRootView().setOnClickListener(new SafeClickListener() {
            @Override
            public final void doClick(View v) {
                ProfileLogger.logTakePhotoCoverClick();
                // 在有任务上传的时候不允许打开。
                if (PublishManager.getUnfinishedTaskCount() != 0) {
                    ToastHelper.show("还有任务没上传成功");
                    return;
                }
                // The error consumer is empty, so a failed permission request is dropped without
                // notice; only the latest subscription is kept for disposal.
                permissionSubscription = PermissionUtils.requestPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")
                        .subscribe(new StoragePermissionConsumer(ProfileUploadPresenter.this), io.reactivex.internal.functions.Functions.emptyConsumer());
            }
        });
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        RxHelper.dispose(permissionSubscription);
    }
}

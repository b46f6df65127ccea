package com.kwai.dracarys.profile.presenter;

import android.support.design.widget.d_2;
import android.view.View;

/**
 * Dismisses the dialog first, then asks the presenter to request WRITE_EXTERNAL_STORAGE.
 */
final class StoragePermissionClickListener implements View.OnClickListener {
    private final AvatarPresenter presenter;
    private final d_2 dialog;

    @Override
    public final void onClick(View view) {
        AvatarPresenter avatarPresenter = this.presenter;
        d_2 dialog = this.dialog;
        dialog.dismiss();
        avatarPresenter.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    StoragePermissionClickListener(AvatarPresenter avatarPresenter, d_2 dialog) {
        this.presenter = avatarPresenter;
        this.dialog = dialog;
    }
}

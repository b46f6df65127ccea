/*
 * Click handler for a bottom sheet option. It dismisses the sheet first and then asks the
 * presenter to request WRITE_EXTERNAL_STORAGE, so the sheet is gone whatever the request leads to.
 */
package com.kwai.dracarys.profile.presenter;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

final class StoragePermissionClickListener implements View.OnClickListener {
    private final AvatarPresenter presenter;
    private final BottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        AvatarPresenter avatarPresenter = this.presenter;
        BottomSheetDialog dialog = this.dialog;
        dialog.dismiss();
        avatarPresenter.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    StoragePermissionClickListener(AvatarPresenter avatarPresenter, BottomSheetDialog dialog) {
        this.presenter = avatarPresenter;
        this.dialog = dialog;
    }
}

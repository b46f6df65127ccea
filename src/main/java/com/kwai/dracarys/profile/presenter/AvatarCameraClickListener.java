/*
 * Click handler for a bottom-sheet option that first closes the sheet and then asks the avatar
 * presenter to request the camera permission, so the permission flow starts with the sheet already
 * gone.
 */
package com.kwai.dracarys.profile.presenter;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

final class AvatarCameraClickListener implements View.OnClickListener {
    private final AvatarPresenter avatarPresenter;
    private final BottomSheetDialog dialog;

    @Override
    public final void onClick(View v) {
        AvatarPresenter avatarPresenter = this.avatarPresenter;
        dialog.dismiss();
        avatarPresenter.requestPermission("android.permission.CAMERA");
    }

    AvatarCameraClickListener(AvatarPresenter avatarPresenter, BottomSheetDialog dialog) {
        this.avatarPresenter = avatarPresenter;
        this.dialog = dialog;
    }
}

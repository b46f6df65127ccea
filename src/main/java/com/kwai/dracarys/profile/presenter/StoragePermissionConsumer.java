/*
 * Handles the storage permission result for an upload tap. A grant opens the album from the
 * presenter's activity; a denial shows the upload permission hint and stops.
 */
package com.kwai.dracarys.profile.presenter;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.util.PermissionUtils;
import com.kwai.dracarys.profile.helper.ProfileUtils;
import com.velbeno.gifshow.dialog.UiHelper;

final class StoragePermissionConsumer implements io.reactivex.functions.Consumer {
    private final ProfileUploadPresenter clickHandler;

    @Override
    public final void accept(Object o) {
        ProfileUploadPresenter clickHandler = this.clickHandler;
        Boolean isGranted = (Boolean) o;
        // The item is the Boolean grant result emitted by the permission request.
        if (!isGranted) {
            PermissionUtils.showPermissionHint(clickHandler.getActivity(), UiHelper.getStringRes(R.string.storage_permission_upload_hint));
            return;
        }
        ProfileUtils.openAlbum(clickHandler.getActivity());
    }

    StoragePermissionConsumer(ProfileUploadPresenter clickHandler) {
        this.clickHandler = clickHandler;
    }
}

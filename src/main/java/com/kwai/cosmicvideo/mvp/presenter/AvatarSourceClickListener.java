/*
 * Answers the avatar source dialog by starting either the app's media selector or the system
 * camera from the edit profile fragment. Each choice uses its own request code, so the fragment's
 * result handler can tell the two answers apart.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import android.support.v4.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.kwai.cosmicvideo.activity.record.MediaSelectorActivity;

/** The avatar source chosen: the album (0) or the camera (1), answering to the edit page. */
public final class AvatarSourceClickListener implements DialogInterface.OnClickListener {
    public static final int REQUEST_GALLERY = 1;
    public static final int REQUEST_CAMERA = 2;
    private final EditProfilePresenter presenter;

    private AvatarSourceClickListener(EditProfilePresenter presenter) {
        this.presenter = presenter;
    }

    public static AvatarSourceClickListener create(EditProfilePresenter presenter) {
        return new AvatarSourceClickListener(presenter);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The presenter's view must be a support Fragment here; any other view type fails this
        // cast.
        Fragment fragment = (Fragment) presenter.view;
        if (which == 0) {
            fragment.startActivityForResult(new Intent(fragment.getContext(), MediaSelectorActivity.class), REQUEST_GALLERY);
        } else {
            // The camera writes the full picture into avatarCacheFile, so that file must be set
            // before this dialog is shown.
            fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(presenter.avatarCacheFile)), REQUEST_CAMERA);
        }
    }
}

/*
 * When subscribed, opens either the camera or the image picker and registers a PickResultListener
 * that emits the chosen image Uri into this emitter. The permission string decides which screen
 * opens.
 */
package com.kwai.dracarys.profile.presenter;

import android.content.Intent;

import com.velbeno.activity.result.ActivityCallback;
import com.velbeno.gifshow.dialog.UriCompat;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class ImagePickEmitter implements ObservableOnSubscribe {
    private final AvatarPresenter presenter;
    private final String permission;

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        AvatarPresenter avatarPresenter = this.presenter;
        String str = this.permission;
        ActivityCallback pickResultListener = new PickResultListener(avatarPresenter, emitter);
        Intent intent;
        // Only the exact camera permission string selects capture; any other value, such as the
        // storage permission, opens the gallery picker. A null permission throws here.
        if (!str.equals("android.permission.CAMERA")) {
            intent = new Intent("android.intent.action.PICK").setType("image/*");
        } else {
            // The capture writes into avatarFile. This is why PickResultListener falls back to
            // that file's Uri when the result carries no data.
            intent = new Intent("android.media.action.IMAGE_CAPTURE")
                    .putExtra("output", UriCompat.fromFile(avatarPresenter.avatarFile));
        }
        // Request code 255 is sent, but PickResultListener checks only the result code.
        avatarPresenter.activity.startActivityForCallback(intent, 255, pickResultListener);
    }

    ImagePickEmitter(AvatarPresenter avatarPresenter, String str) {
        this.presenter = avatarPresenter;
        this.permission = str;
    }
}

/*
 * Receives the crop activity's result and either feeds the cropped avatar file into the waiting
 * emitter or calls startUpload again with the stored permission.
 */
package com.kwai.dracarys.profile.presenter;

import android.content.Intent;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.velbeno.activity.result.ActivityCallback;

import io.reactivex.ObservableEmitter;

final class CropResultListener implements ActivityCallback {
    private final AvatarPresenter presenter;
    private final ObservableEmitter emitter;
    private final String permission;

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        AvatarPresenter avatarPresenter = this.presenter;
        ObservableEmitter emitter = this.emitter;
        String str = this.permission;
        // Success needs both request code 770, the code AvatarCropEmitter sends, and RESULT_OK
        // (-1).
        if (i == 770 && i2 == -1) {
            Fresco.getImagePipeline().evictFromCache(Uri.parse(intent.getAction()));
            // The item emitted is avatarFile, the output target named in the crop intent. The
            // stream then completes, since one crop yields one file.
            emitter.onNext(avatarPresenter.avatarFile);
            emitter.onComplete();
            return;
        }
        // Any other result keeps the new Disposable from startUpload in uploadDisposable, and this
        // emitter receives neither an item nor completion.
        avatarPresenter.uploadDisposable = avatarPresenter.startUpload(str);
    }

    CropResultListener(AvatarPresenter avatarPresenter, ObservableEmitter emitter, String str) {
        this.presenter = avatarPresenter;
        this.emitter = emitter;
        this.permission = str;
    }
}

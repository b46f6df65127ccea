/*
 * Turns the picker or camera result into at most one Uri emission, always followed by completion.
 */
package com.kwai.dracarys.profile.presenter;

import android.content.Intent;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.velbeno.activity.result.ActivityCallback;

import io.reactivex.ObservableEmitter;

final class PickResultListener implements ActivityCallback {
    private final AvatarPresenter presenter;
    private final ObservableEmitter emitter;

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        AvatarPresenter avatarPresenter = this.presenter;
        ObservableEmitter emitter = this.emitter;
        // Only RESULT_OK (-1) emits. A cancel just completes, so nothing downstream receives a
        // Uri.
        if (i2 == -1) {
            // The default is the avatarFile Uri, because a camera capture writes there and may
            // return no data. A gallery pick's intent.getData takes precedence when present.
            Uri fromFile = Uri.fromFile(avatarPresenter.avatarFile);
            if (!(intent == null || intent.getData() == null)) {
                fromFile = intent.getData();
            }
            // Evicting first stops the image pipeline from serving a cached image for a Uri whose
            // content may have just changed.
            Fresco.getImagePipeline().evictFromCache(fromFile);
            emitter.onNext(fromFile);
        }
        emitter.onComplete();
    }

    PickResultListener(AvatarPresenter avatarPresenter, ObservableEmitter emitter) {
        this.presenter = avatarPresenter;
        this.emitter = emitter;
    }
}

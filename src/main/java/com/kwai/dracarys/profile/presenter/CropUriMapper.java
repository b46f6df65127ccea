/*
 * Maps each picked image Uri to a new Observable whose subscription opens the crop screen through
 * AvatarCropEmitter. The permission is passed along for the retry path in CropResultListener.
 */
package com.kwai.dracarys.profile.presenter;

import android.net.Uri;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class CropUriMapper implements Function {
    private final AvatarPresenter presenter;
    private final String permission;

    @Override
    public final Object apply(Object object) {
        return Observable.create(new AvatarCropEmitter(this.presenter, (Uri) object, this.permission));
    }

    CropUriMapper(AvatarPresenter avatarPresenter, String str) {
        this.presenter = avatarPresenter;
        this.permission = str;
    }
}

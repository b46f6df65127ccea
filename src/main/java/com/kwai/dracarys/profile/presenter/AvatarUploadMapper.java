/*
 * Turns the cropped avatar File into an upload Observable. It first fetches upload parameters
 * through PassportHelper.prepareUpload, then flatMaps them into the presenter's
 * uploadWithCredentials for that file.
 */
package com.kwai.dracarys.profile.presenter;

import com.kwai.dracarys.passport.PassportHelper;

import java.io.File;

import io.reactivex.functions.Function;

final class AvatarUploadMapper implements Function {
    private final AvatarPresenter presenter;

    @Override
    public final Object apply(Object object) {
        AvatarPresenter avatarPresenter = this.presenter;
        File file = (File) object;
        PassportHelper passportHelper = PassportHelper.instance;
        // The upload starts only once prepareUpload emits, and an error there ends the chain
        // without any upload.
        return PassportHelper.prepareUpload().flatMap(params -> avatarPresenter.uploadWithCredentials(file, params));
    }

    AvatarUploadMapper(AvatarPresenter avatarPresenter) {
        this.presenter = avatarPresenter;
    }
}

/*
 * Opens the crop screen for a picked image when subscribed, and hands the result to a
 * CropResultListener that emits into the same emitter. The crop is told to write to the
 * presenter's avatarFile, and that is the file the listener emits on success.
 */
package com.kwai.dracarys.profile.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.kwai.dracarys.profile.ImageCropActivity;

import java.io.File;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class AvatarCropEmitter implements ObservableOnSubscribe {
    private final AvatarPresenter presenter;
    private final Uri cropUri;
    private final String permission;

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        AvatarPresenter avatarPresenter = this.presenter;
        Uri uri = this.cropUri;
        String str = this.permission;
        Intent intent = new Intent(avatarPresenter.getActivity(), ImageCropActivity.class);
        intent.setData(uri);
        File outputFile = avatarPresenter.avatarFile;
        Bundle bundle = new Bundle();
        bundle.putParcelable("output", Uri.fromFile(outputFile));
        bundle.putString("outputFormat", Bitmap.CompressFormat.PNG.toString());
        bundle.putBoolean("return-data", false);
        intent.putExtras(bundle);
        // Request code 770 must match the check in CropResultListener. The listener holds the
        // emitter, so nothing is emitted until the crop activity returns.
        avatarPresenter.activity.startActivityForCallback(intent, 770, new CropResultListener(avatarPresenter, emitter, str));
    }

    AvatarCropEmitter(AvatarPresenter avatarPresenter, Uri uri, String str) {
        this.presenter = avatarPresenter;
        this.cropUri = uri;
        this.permission = str;
    }
}

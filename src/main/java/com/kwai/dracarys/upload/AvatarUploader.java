/*
 * Wraps a blocking upload in an Observable that runs on the io scheduler and delivers its result
 * on the main thread.
 */
package com.kwai.dracarys.upload;

import android.content.Context;

import com.ks.upload.KSUploader;
import com.ks.upload.UploadToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/** Uploads an avatar image off the main thread; emits the token it went up under. */
public final class AvatarUploader {
    private AvatarUploader() {
    }

    public static Observable<UploadToken> upload(Context context, UploadTaskProvider provider, File avatar) {
        // Nothing runs until something subscribes. Each subscriber asks for a fresh token and
        // uploads again, and an exception from either step reaches onError.
        return Observable.fromCallable(() -> {
            UploadToken token = provider.provideToken();
            new KSUploader().upload(token, avatar);
            return token;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

package com.kwai.cosmicvideo.retrofit.consumer;

import android.text.TextUtils;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.util.ToastUtil;
import com.velbeno.retrofit.model.CosmicVideoException;

import io.reactivex.functions.Consumer;

/** The default handling of a failed request: the server's message, or "network error", as a toast. */
public class ErrorObserver implements Consumer<Object> {
    @Override
    public void accept(Object error) {
        onError((Throwable) error);
    }

    public void onError(Throwable e) {
        String message = null;
        if (e instanceof CosmicVideoException) {
            message = ((CosmicVideoException) e).mErrorMessage;
        }
        if (TextUtils.isEmpty(message)) {
            ToastUtil.alert(R.string.net_error_refresh);
        } else {
            ToastUtil.alert(message);
        }
    }
}

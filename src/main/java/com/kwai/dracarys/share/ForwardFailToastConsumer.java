package com.kwai.dracarys.share;

import android.app.Activity;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.velbeno.net.error.ServerException;

import io.reactivex.functions.Consumer;

public final class ForwardFailToastConsumer implements Consumer {
    private final Activity activity;

    public ForwardFailToastConsumer(Activity activity) {
        this.activity = activity;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The value must be a Throwable, otherwise ClassCastException is thrown. The ServerException
        // message is shown when present, including an empty one. Other errors or a null message
        // fall back to the share_err string.
        Throwable th = (Throwable) obj;
        String str = null;
        ServerException apiException = th instanceof ServerException ? (ServerException) th : null;
        if (apiException != null) {
            str = apiException.mErrorMessage;
        }
        if (str == null) {
            str = this.activity.getString(R.string.share_err);
        }
        ToastHelper.showToastText((CharSequence) str);
    }

    private void showErrorToast(Throwable th) {
        String str = null;
        ServerException apiException = th instanceof ServerException ? (ServerException) th : null;
        if (apiException != null) {
            str = apiException.mErrorMessage;
        }
        if (str == null) {
            str = this.activity.getString(R.string.share_err);
        }
        ToastHelper.showToastText((CharSequence) str);
    }
}

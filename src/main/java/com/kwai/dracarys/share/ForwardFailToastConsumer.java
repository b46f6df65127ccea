package com.kwai.dracarys.share;

import android.app.Activity;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.error.ApiException;

import io.reactivex.functions.Consumer;

public final class ForwardFailToastConsumer implements Consumer {
    private final Activity activity;

    public ForwardFailToastConsumer(Activity activity) {
        this.activity = activity;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The value must be a Throwable, otherwise ClassCastException is thrown. The ApiException
        // message is shown when present, including an empty one. Other errors or a null message
        // fall back to the share_err string.
        Throwable th = (Throwable) obj;
        String str = null;
        ApiException apiException = th instanceof ApiException ? (ApiException) th : null;
        if (apiException != null) {
            str = apiException.getErrorMessage();
        }
        if (str == null) {
            str = this.activity.getString(R.string.share_err);
        }
        ToastHelper.showToastText((CharSequence) str);
    }

    private void showErrorToast(Throwable th) {
        String str = null;
        ApiException apiException = th instanceof ApiException ? (ApiException) th : null;
        if (apiException != null) {
            str = apiException.getErrorMessage();
        }
        if (str == null) {
            str = this.activity.getString(R.string.share_err);
        }
        ToastHelper.showToastText((CharSequence) str);
    }
}

/*
 * Logs every failure, then shows at most one toast: the server's text when it is non-empty,
 * otherwise the network message for an IOException.
 */
package com.kwai.dracarys.passport.error;

import android.text.TextUtils;

import com.kuaishou.android.toast.ToastHelper;
import com.kwai.cosmicvideo.R;
import com.kwai.logger.Logger;
import com.velbeno.retrofit.model.CosmicVideoException;

import java.io.IOException;

/**
 * Tells the user why a passport request failed: the server's message, or a network error.
 */
public final class ErrorHandler {
    public static final ErrorHandler instance = new ErrorHandler();

    private ErrorHandler() {
    }

    public static void handleError(Throwable e) {
        Logger.e("LoginErrorHandler", "passport request failed", e);
        // Any other exception, or a server error with no text, is only logged unless it is an
        // IOException.
        if (e instanceof CosmicVideoException && !TextUtils.isEmpty(((CosmicVideoException) e).mErrorMessage)) {
            ToastHelper.showToastText(((CosmicVideoException) e).mErrorMessage);
        } else if (e instanceof IOException) {
            ToastHelper.showToast(R.string.login_network_error);
        }
    }
}

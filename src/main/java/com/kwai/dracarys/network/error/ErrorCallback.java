package com.kwai.dracarys.network.error;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.KwaiApp;
import com.velbeno.net.error.ServerException;

import java.io.IOException;

import io.reactivex.functions.Consumer;

/**
 * The error end of a request: tells the user what failed, the server's message for a
 * {@link ServerException}, a network tip for an I/O failure. Subclasses add their own handling in
 * {@link #onError} or {@link #handleError} and call super.
 */
public class ErrorCallback implements Consumer<Throwable> {
    private final Context context;

    public ErrorCallback() {
        this(null);
    }

    public ErrorCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void accept(Throwable throwable) throws Exception {
        onError(throwable);
    }

    public void onError(Throwable throwable) throws Exception {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) throws Exception {
        Context ctx = context != null ? context : KwaiApp.getAppContext();
        String message = null;
        if (throwable instanceof ServerException) {
            message = ((ServerException) throwable).mErrorMessage;
        } else if (throwable instanceof IOException) {
            message = ctx.getString(R.string.network_failed_tip);
        }
        if (!TextUtils.isEmpty(message)) {
            final String text = message;
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show());
        }
    }
}

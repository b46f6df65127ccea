package com.kwai.middleware.artorias.callback;

import android.support.annotation.NonNull;

/**
 * The outcome of an Artorias load: exactly one of the two methods is called.
 */
public interface ResultCallback<T> {
    void onSuccess(@NonNull T result);

    void onError(int code, String message);
}

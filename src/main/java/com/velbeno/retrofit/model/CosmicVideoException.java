/*
 * Wraps a failed HttpResponse as an IOException, copying its error code and message when
 * constructed, so getMessage and getErrorCode report the response's own values.
 */
package com.velbeno.retrofit.model;

import java.io.IOException;

public class CosmicVideoException extends IOException {
    /**
     * Transient, so serializing the exception drops the response but keeps the copied code and
     * message.
     */
    public final transient HttpResponse<?> mResponse;
    public final int mErrorCode;
    public final String mErrorMessage;

    public CosmicVideoException(HttpResponse<?> response) {
        mResponse = response;
        mErrorCode = response.errorCode;
        mErrorMessage = response.errorMessage;
    }

    @Override
    public String getMessage() {
        return mErrorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}

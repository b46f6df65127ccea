package com.velbeno.net.error;

import com.velbeno.retrofit.model.CosmicVideoException;
import com.velbeno.retrofit.model.HttpResponse;

/**
 * A response whose result is not 1: mErrorCode is the server's result, mErrorMessage its
 * error_msg.
 */
public class ServerException extends CosmicVideoException {
    public ServerException(HttpResponse<?> response) {
        super(response);
    }
}

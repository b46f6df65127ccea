package com.velbeno.retrofit.function;

import com.velbeno.net.error.ServerException;
import com.velbeno.retrofit.model.HttpResponse;

import io.reactivex.functions.Function;

/**
 * Unwraps a response: its data on success, a {@link ServerException} otherwise. A successful
 * response without data gives the response itself, so callers that only wait for success get a
 * value.
 */
public class ResponseMapper<T> implements Function<HttpResponse<T>, T> {
    @SuppressWarnings("unchecked")
    @Override
    public T apply(HttpResponse<T> response) throws Exception {
        if (!response.isSuccess()) {
            throw new ServerException(response);
        }
        return response.data != null ? response.data : (T) response;
    }
}

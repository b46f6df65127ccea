package com.velbeno.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Asks every server for JSON, the only answer the clients' converters read.
 */
public final class CommonInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("Accept") == null) {
            request = request.newBuilder().header("Accept", "application/json").build();
        }
        return chain.proceed(request);
    }
}

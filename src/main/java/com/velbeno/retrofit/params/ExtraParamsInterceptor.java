package com.velbeno.retrofit.params;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Adds the client's send time as "__clientts". It runs after signing: keys starting with "__"
 * are left out of the signature.
 */
public final class ExtraParamsInterceptor implements Interceptor {
    public static final String CLIENT_TIME = "__clientts";

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder()
                .url(request.url().newBuilder()
                        .setQueryParameter(CLIENT_TIME, String.valueOf(System.currentTimeMillis())).build())
                .build());
    }
}

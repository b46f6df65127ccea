package com.kwai.middleware.core;

import com.kwai.middleware.http.MiddlewareHttp;

import okhttp3.OkHttpClient;

/**
 * The middleware core: the HTTP client its SDKs share, built once from the app's
 * MiddlewareHttp.config (its interceptor).
 */
public final class Middleware {
    private static OkHttpClient client;

    private Middleware() {
    }

    public static synchronized void init() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(MiddlewareHttp.config.buildInterceptor()).build();
        }
    }

    public static synchronized OkHttpClient getClient() {
        init();
        return client;
    }
}

package com.kwai.dracarys.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;

/**
 * Mode 0 asks every cache on the way for a fresh answer; a positive mode accepts an answer up to
 * that many seconds old.
 */
public final class CacheInterceptor implements Interceptor {
    private final int cacheMode;

    public CacheInterceptor(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        String control = cacheMode <= 0 ? "no-cache" : "max-age=" + cacheMode;
        return chain.proceed(chain.request().newBuilder().header("Cache-Control", control).build());
    }
}

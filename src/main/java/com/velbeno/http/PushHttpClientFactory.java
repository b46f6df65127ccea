package com.velbeno.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The first interceptor of the app's and the push SDK's clients: it names the SDK that sends
 * the request ("X-Client-Sdk"), so that the server can tell push traffic from the API's.
 */
public final class PushHttpClientFactory implements Interceptor {
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String sdk = request.url().encodedPath().contains("/push/") ? "push" : "api";
        return chain.proceed(request.newBuilder().header("X-Client-Sdk", sdk).build());
    }
}

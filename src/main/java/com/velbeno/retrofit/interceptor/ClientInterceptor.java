package com.velbeno.retrofit.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Sends the request to the server named by the system property {@link #HOST_PROPERTY} (e.g.
 * "http://127.0.0.1:8080") instead of the host the client was built with; without the property
 * requests go where they were addressed.
 */
public final class ClientInterceptor implements Interceptor {
    public static final String HOST_PROPERTY = "velbeno.api.host";

    /** The url with scheme, host and port of the configured server, or the url itself. */
    public static HttpUrl resolve(HttpUrl url) {
        String host = System.getProperty(HOST_PROPERTY);
        HttpUrl server = host == null || host.isEmpty() ? null : HttpUrl.parse(host);
        if (server == null) {
            return url;
        }
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = resolve(request.url());
        if (url != request.url()) {
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}

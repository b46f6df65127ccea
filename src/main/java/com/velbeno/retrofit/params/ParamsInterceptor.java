/*
 * Copies each request's headers, cookies, query and form parameters into maps, passes the maps to
 * the app's Params callbacks and rebuilds the request from what they hold afterwards. Headers and
 * cookies are set first. processSignature then sees the original request together with the query
 * and form maps, and the url and body are rebuilt last.
 */
package com.velbeno.retrofit.params;

import com.velbeno.retrofit.RetrofitConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Lets the app's {@link RetrofitConfig.Params} fill each request: headers, cookies, and the query
 * and form parameters (common parameters, signatures), then sends what the maps hold.
 */
public final class ParamsInterceptor implements Interceptor {
    private final RetrofitConfig.Params params;

    public ParamsInterceptor(RetrofitConfig.Params params) {
        this.params = params;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        // Starts from a copy of getHeaders, so processHeaders may change it freely; builder.header
        // replaces any header of the same name.
        Map<String, String> headers = new HashMap<>(params.getHeaders());
        params.processHeaders(headers);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }

        Map<String, String> cookies = new LinkedHashMap<>();
        params.processCookies(cookies);
        if (!cookies.isEmpty()) {
            // App cookies are appended to an existing Cookie header: "a=1" plus {b=2} gives "a=1;
            // b=2".
            StringBuilder cookie = new StringBuilder(request.header("Cookie") == null ? "" : request.header("Cookie"));
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                cookie.append(cookie.length() > 0 ? "; " : "").append(entry.getKey()).append('=').append(entry.getValue());
            }
            builder.header("Cookie", cookie.toString());
        }

        HttpUrl url = request.url();
        Map<String, String> query = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) {
            // queryParameter gives the first value, so a repeated key enters the map once.
            query.put(name, url.queryParameter(name));
        }
        Map<String, String> form = new LinkedHashMap<>();
        boolean isForm = request.body() instanceof FormBody;
        if (isForm) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                // A repeated form name keeps its last value, since each put overwrites the
                // previous one.
                form.put(body.name(i), body.value(i));
            }
        }
        // bodyDigest is always null here.
        params.processSignature(request, query, form, null);

        // Clears the query, so keys removed from the map are dropped and the rest are added back
        // in map order.
        HttpUrl.Builder urlBuilder = url.newBuilder().query(null);
        for (Map.Entry<String, String> entry : query.entrySet()) {
            // A repeated key whose first value processSignature left unchanged gets all its
            // original values back: "?id=1&id=2" stays as it is, while a changed id is sent once.
            if (url.queryParameterValues(entry.getKey()).size() > 1
                    && Objects.equals(entry.getValue(), url.queryParameter(entry.getKey()))) {
                for (String value : url.queryParameterValues(entry.getKey())) {
                    urlBuilder.addQueryParameter(entry.getKey(), value);
                }
            } else {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        builder.url(urlBuilder.build());
        if (isForm) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : form.entrySet()) {
                // A null value is sent as "". Only FormBody bodies are rebuilt; other bodies go
                // out as they came.
                formBuilder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            // Keeps the method and replaces the body with the re-encoded form.
            builder.method(request.method(), formBuilder.build());
        }
        return chain.proceed(builder.build());
    }
}

/*
 * Sends form-encoded middleware requests. A Requester fills a form from the body map, takes the
 * HTTP client builder named "api" from Azeroth, replaces its host when one is set, and passes the
 * call to the built client, which answers through the callback. REQUESTER has no host; withHost
 * returns a new Requester rather than changing the current one.
 */
package com.kwai.middleware.api;

import android.text.TextUtils;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.network.MiddlewareHttpClient;
import com.kwai.middleware.azeroth.util.ResponseCallback;

import java.util.Map;

import okhttp3.FormBody;

/**
 * Requests of one business to the middleware host; a null host means the current middleware host
 * (KanasManager), else the environment's.
 */
public final class ApiClient {
    public static final Requester REQUESTER = new Requester(null);

    public final String bizId;
    public String host;

    ApiClient(String bizId) {
        this.bizId = bizId;
    }

    public static final class Requester {
        private final String host;

        Requester(String host) {
            this.host = host;
        }

        public Requester withHost(String host) {
            return new Requester(host);
        }

        public <T> void request(String method, String path, Map<String, String> query, Map<String, String> body,
                Map<String, String> headers, Class<T> cls, ResponseCallback<T> callback) {
            MiddlewareHttpClient.HttpClientBuilder builder = Azeroth.getHttpClientBuilder("api");
            // A null or empty host keeps the builder's own host.
            if (!TextUtils.isEmpty(host)) {
                builder.host = host;
            }
            FormBody.Builder form = new FormBody.Builder();
            // body must not be null, even for GET; each entry becomes one form field.
            for (Map.Entry<String, String> entry : body.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            // For GET the built form is not sent, so the request carries no body.
            builder.build().request(method, path, headers, query, "GET".equals(method) ? null : form.build(), cls, callback);
        }
    }
}

/*
 * Ties a business name and base path to the shared middleware HTTP client. Each Channel call
 * builds a fresh client, so host changes apply to the next request. It copies the query, adds
 * bizId, turns the form into a body, and sends the request under basePath.
 */
package com.kwai.middleware.bizbase;

import android.support.annotation.Nullable;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.util.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Requests of one middleware business (e.g. Interact under /rest/zt/interact) through the Azeroth
 * HTTP client. Each channel adds its bizId to the query.
 */
public class BizClient {
    /**
     * Passed to Azeroth.getHttpClientBuilder to pick the client settings for this business.
     */
    private final String name;
    private final String basePath;

    public BizClient(String name, String basePath) {
        this.name = name;
        this.basePath = basePath;
    }

    /**
     * A null map encodes as "{}".
     */
    public String encodeContext(@Nullable Map<String, String> extraContext) {
        return ExtraContextUtils.create(extraContext);
    }

    /**
     * Channels hold only the bizId, so one is made per call.
     */
    public Channel channel(String bizId) {
        return new Channel(bizId);
    }

    public final class Channel {
        private final String bizId;

        Channel(String bizId) {
            this.bizId = bizId;
        }

        public <T> void request(String method, String path, Map<String, String> headers,
                Map<String, String> query, Map<String, String> form, Class<T> cls, ResponseCallback<T> callback) {
            // The copy keeps the caller's map unchanged; the query and form maps must not be null.
            // A "bizId" key from the caller is overwritten.
            Map<String, String> urlQuery = new HashMap<>(query);
            urlQuery.put("bizId", bizId);
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> entry : form.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
            // build() runs on every request and may throw IllegalStateException here, on the
            // calling thread, when no host is known.
            Azeroth.getHttpClientBuilder(name).build()
                    .request(method, basePath + path, headers, urlQuery, body.build(), cls, callback);
        }
    }
}

/*
 * Sends middleware requests over OkHttp and turns their JSON answers into model objects.
 * HttpClientBuilder fixes the base URL, the header source and the OkHttp client once, at build
 * time. request() then joins the base URL and path, adds the query, body and headers, and enqueues
 * the call; parse() reads the answer on OkHttp's thread. Each request ends in one callback call:
 * errors while building the request are reported at once on the calling thread, network and parse
 * errors later. The instance keeps no per-request state, so one client can serve concurrent calls.
 */
package com.kwai.middleware.azeroth.network;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.config.ConfigDeserializer;
import com.kwai.middleware.azeroth.config.ConfigResponse;
import com.kwai.middleware.azeroth.util.ResponseCallback;
import com.velbeno.retrofit.interceptor.ClientInterceptor;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP client of the middleware SDKs. Answers are JSON of the form {"result":1, "data":{...}}:
 * a result other than 1 is a failure, and the model is read from "data" when the answer has it,
 * else from the whole answer. Callbacks run on OkHttp's threads. Requests follow the clients' one
 * host setting (ClientInterceptor).
 */
public final class MiddlewareHttpClient {
    /**
     * Used only by parse(), so any ConfigResponse model is read through ConfigDeserializer while
     * every other class uses plain Gson mapping.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(ConfigResponse.class, new ConfigDeserializer()).create();

    /**
     * Shared by every client built without its own clientBuilder, so those clients share one
     * connection pool and dispatcher.
     */
    private static final OkHttpClient DEFAULT_CLIENT =
            new OkHttpClient.Builder().addInterceptor(new ClientInterceptor()).build();

    private final OkHttpClient client;
    /**
     * Never ends in "/", since build() strips one trailing slash, so paths are expected to begin
     * with "/".
     */
    private final String baseUrl;
    /**
     * May be null; request() then sends only the caller's headers.
     */
    private final ApiParams apiParams;

    MiddlewareHttpClient(OkHttpClient client, String baseUrl, ApiParams apiParams) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.apiParams = apiParams;
    }

    /**
     * Returns an empty builder, so build() falls back to the KanasManager host and the
     * environment's ApiCallbacks unless fields are set.
     */
    public static HttpClientBuilder newBuilder(String sdkName) {
        return new HttpClientBuilder();
    }

    /**
     * GET with the params as query.
     */
    public final <T> void request(String path, @Nullable Map<String, String> params, Class<T> cls,
            ResponseCallback<T> callback) {
        request("GET", path, null, params, null, cls, callback);
    }

    /**
     * POST with the params as form body.
     */
    public final <T> void post(String path, @Nullable Map<String, String> params, Class<T> cls,
            ResponseCallback<T> callback) {
        // A null params map still gives an empty form body, which OkHttp needs for a POST.
        request("POST", path, null, null, formBody(params), cls, callback);
    }

    /**
     * POST with the params as query and the given body.
     */
    public final <T> void post(String path, @Nullable Map<String, String> query, RequestBody body,
            Class<T> cls, ResponseCallback<T> callback) {
        request("POST", path, null, query, body, cls, callback);
    }

    public final <T> void request(String method, String path, @Nullable Map<String, String> headers,
            @Nullable Map<String, String> query, @Nullable RequestBody body, final Class<T> cls,
            final ResponseCallback<T> callback) {
        Request request;
        try {
            // The path is appended as text, so the base URL "…/rest" with path "/zt/add" gives
            // "…/rest/zt/add"; a malformed result throws here and goes to onFailure.
            HttpUrl.Builder url = HttpUrl.get(baseUrl + path).newBuilder();
            if (query != null) {
                for (Map.Entry<String, String> entry : query.entrySet()) {
                    url.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            Request.Builder builder = new Request.Builder().url(url.build())
                    .method(method, body == null && !"GET".equals(method) ? formBody(null) : body);
            if (apiParams != null) {
                // Default headers go first; header() replaces earlier values, so a caller header
                // with the same name overrides the default.
                addHeaders(builder, apiParams.getHeaders());
            }
            addHeaders(builder, headers);
            request = builder.build();
        } catch (Exception e) {
            // The call is never enqueued here, and the failure arrives synchronously on the
            // calling thread, before request() returns.
            callback.onFailure(e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result;
                try {
                    // Runs on an OkHttp dispatcher thread, as do both callback calls below.
                    result = parse(response, cls);
                } catch (Exception e) {
                    callback.onFailure(e);
                    return;
                } finally {
                    // Closes the body whether parse() returned or threw, which frees the
                    // connection for reuse.
                    response.close();
                }
                // Kept outside the try, so an exception thrown by onSuccess is not reported again
                // as a failure.
                callback.onSuccess(result);
            }
        });
    }

    /**
     * A non-2xx status, a body that is not a JSON object, a non-numeric "result" or a result other
     * than 1 all throw. For example {"result":2,"error_msg":"x"} throws "result 2: x".
     * {"result":1,"data":{"id":"5"}} maps the "data" object. {"id":"5"} maps the whole object,
     * because a missing result counts as 1.
     */
    public static <T> T parse(Response response, Class<T> cls) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
        int result = json.has("result") ? json.get("result").getAsInt() : 1;
        if (result != 1) {
            JsonElement message = json.get("error_msg");
            throw new IOException("result " + result + (message == null ? "" : ": " + message.getAsString()));
        }
        JsonElement data = json.get("data");
        // A "data" that is an array, primitive or null is ignored, and the whole answer is mapped
        // instead.
        return GSON.fromJson(data != null && data.isJsonObject() ? data : json, cls);
    }

    private static RequestBody formBody(@Nullable Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are sent as empty fields rather than dropped.
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return form.build();
    }

    private static void addHeaders(Request.Builder builder, @Nullable Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Null header values become "", so a name given with null is still sent.
                builder.header(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
    }

    /**
     * The base URL is, in this order: the one set here; the current middleware host from
     * KanasManager (synced from the "azeroth" config); the host set here; the first host of the
     * environment's ApiCallbacks. A host without a scheme gets https, or http after
     * setUseHttps(false).
     */
    public static final class HttpClientBuilder {
        /**
         * Public fields set directly by callers; host is only a fallback behind KanasManager's
         * host.
         */
        public OkHttpClient.Builder clientBuilder;
        public ApiParams apiParams;
        public String host;
        private String baseUrl;
        private boolean useHttps = true;

        HttpClientBuilder() {
        }

        public final HttpClientBuilder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public final HttpClientBuilder setUseHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public final MiddlewareHttpClient build() {
            ApiCallbacks callbacks = Azeroth.get().getInitParams().getApiCallbacks();
            String url = baseUrl;
            if (TextUtils.isEmpty(url)) {
                String target = KanasManager.getInstance().getHost();
                if (TextUtils.isEmpty(target)) {
                    target = host;
                }
                if (TextUtils.isEmpty(target) && callbacks != null) {
                    // Raw list; the first element is turned into text with String.valueOf,
                    // whatever its type.
                    List hosts = callbacks.getHosts();
                    target = hosts == null || hosts.isEmpty() ? null : String.valueOf(hosts.get(0));
                }
                if (TextUtils.isEmpty(target)) {
                    throw new IllegalStateException("no host for the middleware API");
                }
                // Any "://" counts as a scheme being present, so useHttps only matters for bare
                // hosts.
                url = target.contains("://") ? target : (useHttps ? "https://" : "http://") + target;
            }
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            // An explicit apiParams wins; otherwise the environment's callbacks create one; with
            // neither, no default headers are sent.
            ApiParams params = apiParams != null ? apiParams
                    : callbacks != null ? callbacks.createApiParams() : null;
            // A caller's builder gets a ClientInterceptor too, so its requests also follow the
            // shared host setting.
            return new MiddlewareHttpClient(clientBuilder != null
                    ? clientBuilder.addInterceptor(new ClientInterceptor()).build() : DEFAULT_CLIENT, url, params);
        }
    }
}

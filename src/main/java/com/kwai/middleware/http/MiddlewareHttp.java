package com.kwai.middleware.http;

import android.os.Handler;
import android.os.Looper;

import com.kwai.middleware.azeroth.network.MiddlewareHttpClient;
import com.kwai.middleware.azeroth.util.ResponseCallback;
import com.kwai.middleware.bridge.MiddlewareBridge;
import com.kwai.middleware.core.Middleware;
import com.velbeno.passport.PassportManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The middleware SDKs' requests on the app's {@link #config}: form POSTs to the config's server
 * with the session's "&lt;serviceId&gt;_st" cookie, answered as {"result":1, ...}; a result other
 * than 1 is a failure, and the model is read from "data" when the answer has it, else from the whole
 * answer. Callbacks run on the main thread.
 */
public final class MiddlewareHttp {
    public static HttpConfig config;

    private MiddlewareHttp() {
    }

    /** Hands the middleware's bridge requests to {@link MiddlewareHttp}. */
    public static final class BridgeHandler implements MiddlewareBridge.Handler {
        @Override
        public <T> void post(String path, Map<String, String> params, Class<T> cls, ResponseCallback<T> callback) {
            Handler main = new Handler(Looper.getMainLooper());
            Request request;
            try {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
                }
                Request.Builder builder = new Request.Builder().url(config.buildBaseUrl() + "/" + path)
                        .post(form.build()).header("kpn", config.getProductName());
                String token = PassportManager.getInstance().getSessionStore().getToken();
                if (!token.isEmpty()) {
                    builder.header("Cookie", config.getServiceId() + "_st=" + token);
                }
                request = builder.build();
            } catch (RuntimeException e) {
                main.post(() -> callback.onFailure(e));
                return;
            }
            Middleware.getClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> callback.onFailure(e));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        T result = MiddlewareHttpClient.parse(response, cls);
                        main.post(() -> callback.onSuccess(result));
                    } catch (Exception e) {
                        main.post(() -> callback.onFailure(e));
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}

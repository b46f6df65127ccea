package com.kwai.middleware.bridge;

import com.kwai.middleware.azeroth.util.ResponseCallback;

import java.util.Map;

/**
 * Where the middleware SDKs (Artorias) send their requests; the app installs the handler
 * (MiddlewareHttp.BridgeHandler) at start.
 */
public final class MiddlewareBridge {
    public static Handler handler;

    private MiddlewareBridge() {
    }

    public interface Handler {
        /** POSTs the params as a form to path (e.g. "rest/zt/relation/follow"). */
        <T> void post(String path, Map<String, String> params, Class<T> cls, ResponseCallback<T> callback);
    }
}

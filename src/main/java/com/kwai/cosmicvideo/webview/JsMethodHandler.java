package com.kwai.cosmicvideo.webview;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * One call from the page's "Kwai" bridge: its JSON argument read as the given class, handled on the
 * main thread (invoke) or off it (invokeAsync), and answers sent back to the page's callbacks.
 */
public abstract class JsMethodHandler {
    static final Gson GSON = new Gson();
    protected final WebViewActivity activity;
    private final Class<? extends Serializable> paramsClass;

    public JsMethodHandler(WebViewActivity activity, Class<? extends Serializable> paramsClass) {
        this.activity = activity;
        this.paramsClass = paramsClass;
    }

    public abstract void handle(Serializable params);

    public void invoke(String json) {
        Serializable params = parse(json);
        activity.runOnUiThread(() -> run(params));
    }

    public void invokeAsync(String json) {
        Serializable params = parse(json);
        new Thread(() -> run(params)).start();
    }

    private Serializable parse(String json) {
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, paramsClass);
    }

    private void run(Serializable params) {
        try {
            handle(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Calls the page's function named callback with the result as JSON. */
    public void sendResult(String callback, Object result) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        String script = "javascript:" + callback + "(" + (result == null ? "" : GSON.toJson(result)) + ")";
        activity.runOnUiThread(() -> {
            if (activity.mWebView != null) {
                activity.mWebView.loadUrl(script);
            }
        });
    }
}

/*
 * Posts a page callback: run fills the callback template with the quoted id and raw result and
 * evaluates it, skipping a collected view or a null result.
 */
package com.kwai.yoda.bridge;

import com.kwai.yoda.util.ConstantsHolder;

import org.json.JSONObject;

public final class CallbackRunnable implements Runnable {
    final String callbackId;
    final String result;
    final JavascriptBridge bridge;

    public CallbackRunnable(JavascriptBridge bridge, String result, String callbackId) {
        this.bridge = bridge;
        this.result = result;
        this.callbackId = callbackId;
    }

    @Override
    public final void run() {
        YodaBaseWebView webview = this.bridge.webViewRef.get();
        if (webview != null && result != null) {
            webview.evaluateJavascript(ConstantsHolder.format(BridgeConstants.CALLBACK_SCRIPT_FORMAT, jsString(this.callbackId), this.result));

        }
    }

    /**
     * Quotes the value as a JavaScript string and escapes U+2028 and U+2029, which older
     * JavaScript treats as line breaks inside string literals.
     */
    private static String jsString(Object value) {
        return JSONObject.quote(String.valueOf(value))
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }
}

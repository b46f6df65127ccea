/*
 * Holds a WebView and a script so that JsInvoker.evaluateJs can post the evaluation to the UI
 * thread; run() discards the result.
 */
package com.kwai.dracarys.h5.d;

import android.annotation.TargetApi;
import android.webkit.WebView;

final class JsEvaluateTask implements Runnable {
    private final WebView webView;
    private final String script;

    JsEvaluateTask(WebView webView, String script) {
        this.webView = webView;
        this.script = script;
    }

    @TargetApi(19)
    @Override
    public final void run() {
        this.webView.evaluateJavascript(this.script, null);
    }
}

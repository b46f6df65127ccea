/*
 * Builds "javascript:" call strings for a page function and hands them to a WebView. From API 19
 * the call goes through evaluateJavascript on the UI thread; below that it goes through loadUrl.
 * invokeJs chooses the argument encoding by type: strings and numbers are quoted as JS string
 * literals, other objects become Gson JSON that is then quoted, and null gives an empty call.
 */
package com.kwai.dracarys.h5.d;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.WorkerThread;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kwai.dracarys.h5.webclient.BaseWebViewClient;
import com.kwai.dracarys.h5.webview.KwaiWebView;
import com.kwai.dracarys.json.JsonHelper;
import com.velbeno.utility.ThreadUtil;

import org.json.JSONObject;

public final class JsInvoker {

    private JsInvoker() {

    }

    private static void invokeJs(WebView webView, String methodCall, Object param) {
        if(!(param instanceof CharSequence) && !(param instanceof Number)) {
            if(param != null) {
                // For example, methodCall "cb" with the object {a:1} becomes
                // javascript:cb("{\"a\":1}"), so the page receives a JSON string.
                String js1 = JSONObject.quote(JsonHelper.GSON.toJson(param));
                String js2 = "javascript:" + methodCall + "(" + js1 + ")";
                js2 = js2.replace("\\n", "\n");
                evaluateJs(webView, js2);
            } else {
                evaluateJs(webView, "javascript:" + methodCall + "()");
            }
        } else {
            // A number is quoted too, so param 5 produces cb("5") and not cb(5).
            String q2 = JSONObject.quote(String.valueOf(param));
            evaluateJs(webView, "javascript:" + methodCall + "(" + q2 + ")");
        }
    }

    @TargetApi(19)
    public static void evaluateJs(WebView webView, String s) {
        if(Build.VERSION.SDK_INT >= 19) {
            ThreadUtil.runOnUiThread(new JsEvaluateTask(webView, s));
        } else {
            webView.loadUrl(s);
        }

    }

    @TargetApi(19)
    private static void evaluateJsDirect(WebView webView, String s) {
        webView.evaluateJavascript(s, null);
    }

    @WorkerThread
    private static String getJsBridgeName(WebView webView) {
        // This reads the volatile client field, so it can run on a worker thread. It returns ""
        // unless the view is a KwaiWebView whose client is a BaseWebViewClient.
        if(webView instanceof KwaiWebView) {
            WebViewClient cw = ((KwaiWebView)webView).getClientInWorkThread();
            if(cw instanceof BaseWebViewClient) {
                return ((BaseWebViewClient)cw).getCurrentUrl();
            }
        }

        return "";
    }

}

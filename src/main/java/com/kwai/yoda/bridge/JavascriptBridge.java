/*
 * Receives bridge calls from page JavaScript and routes each one to a registered handler. invoke
 * logs and reports the call, then answers the built-in inject-finished and canIUse commands
 * itself. For other commands it applies the web view's security checks and looks up a handler by
 * namespace and command, falling back to a global handler keyed by command alone.
 * dispatchToHandler turns the handler's JSON or exception into a result string, and
 * sendCallbackResult posts the callback script to the UI thread.
 */
package com.kwai.yoda.bridge;

import android.support.annotation.RestrictTo;
import android.webkit.JavascriptInterface;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.util.CommonUtils;
import com.kwai.yoda.bridge2.BaseJsHandler;
import com.kwai.yoda.util.ConstantsHolder;
import com.kwai.yoda.util.JsonUtils;
import com.kwai.yoda.util.YodaLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JavascriptBridge {
    private static final String TAG = "k";

    private static final String INVOKE_LOG_FORMAT = "nameSpace = %s, command = %s, params = %s, callbackId = %s";

    /**
     * Weak so the bridge does not keep a destroyed web view alive; every use must handle a null
     * from get().
     */
    WeakReference<YodaBaseWebView> webViewRef;

    /**
     * Maps namespace to command to handler; it is checked before globalHandlers, so a namespaced
     * handler wins over a global one with the same command.
     */
    Map<String, Map<String, BaseJsHandler>> namespaceHandlers = new HashMap<>();

    Map<String, BaseJsHandler> globalHandlers = new HashMap<>();

    public JavascriptBridge(YodaBaseWebView webView) {
        webViewRef = new WeakReference<>(webView);
    }

    /**
     * Called by the page through the JavaScript interface, which Android runs off the UI thread,
     * so every reply is posted back to the UI thread.
     */
    @JavascriptInterface
    public void invoke(String nameSpace, String command, String params, String callbackId) {
        ConstantsHolder.format(INVOKE_LOG_FORMAT, nameSpace, command, params, callbackId);
        YodaLogger.logBridgeInvoke();

        reportInvoke(nameSpace, command, params, callbackId);

        YodaBaseWebView webView = webViewRef.get();
        if (webView == null) {
            sendCallbackResult(callbackId, ConstantsHolder.format("{'result':%d,'message':%s}", 125002, jsString("web view is empty")));
            return;
        }

        // The two built-in commands match regardless of case; the inject-finished signal only
        // marks the view injected and sends no callback.
        if (BridgeConstants.INJECT_FINISHED_EVENT.equalsIgnoreCase(command)) {
            webView.setInjected(true);
            return;
        }

        // This runs before the security checks below. Example: params
        // {"name":"toast","namespace":"ui"} answer {'result':1,'canUse':true} when ui/toast or a
        // global toast handler is registered. A missing name or namespace key throws from
        // getString and yields code 125002.
        if (BridgeConstants.CAN_I_USE_METHOD.equalsIgnoreCase(command)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String name = jsonObject.getString("name");
                String ns = jsonObject.getString("namespace");
                if ((namespaceHandlers != null && namespaceHandlers.get(ns) != null
                        && namespaceHandlers.get(ns).get(name) != null)
                        || (globalHandlers != null && globalHandlers.get(name) != null)) {
                    sendCallbackResult(callbackId, ConstantsHolder.format(BridgeConstants.RESULT_JSON_FORMAT, 1, true));
                } else {
                    sendCallbackResult(callbackId, ConstantsHolder.format(BridgeConstants.RESULT_JSON_FORMAT, 1, false));
                }
            } catch (Exception e) {
                e.printStackTrace();
                sendCallbackResult(callbackId, ConstantsHolder.format("{'result':%d,'message':%s}", 125002, jsString(e.getMessage())));
            }
            return;
        }

        // Both the API rule for this call and the host of the loaded URL must pass; otherwise the
        // page gets code 125013 and no handler runs.
        if (!webView.mSecurityPolicyChecker.matchesApiRule(nameSpace, command, params) || !webView.mSecurityPolicyChecker.isHostAllowed(webView.getLoadUrl())) {
            sendCallbackResult(callbackId, ConstantsHolder.format("{'result':%d,'message':%s}", 125013, jsString("SecurityPolicyChecker return false")));
            return;
        }

        BaseJsHandler namespaceJsHandler = null;
        BaseJsHandler globalJsHandler = null;
        if (namespaceHandlers != null) {
            Map<String, BaseJsHandler> map = namespaceHandlers.get(nameSpace);
            if (map != null) {
                namespaceJsHandler = map.get(command);
            }
        }

        if (globalHandlers != null) {
            globalJsHandler = globalHandlers.get(command);
        }

        // When no handler exists, dispatchToHandler's null branch answers with code 125004; both
        // lookups use exact-case map keys.
        if (namespaceJsHandler == null && globalJsHandler == null) {
            dispatchToHandler(null, params, callbackId);
            return;
        }

        if (namespaceJsHandler != null) {
            dispatchToHandler(namespaceJsHandler, params, callbackId);
        } else {
            dispatchToHandler(globalJsHandler, params, callbackId);
        }
    }

    /**
     * A collected view still yields a report, with an empty URL, cost 0 and injected false.
     */
    private void reportInvoke(String nameSpace, String command, String params, String callbackId) {
        YodaBaseWebView webView = webViewRef.get();
        /** yoda log **/
        BridgeRequest request = new BridgeRequest();
        request.mUrl = (webView != null) ? webView.getLoadUrl() : "";
        request.cost = (webView != null) ? (System.currentTimeMillis() - webView.getPageStartTime()) : 0L;
        request.mInjected = webView != null && webView.getInjected();
        request.nameSpace = nameSpace;
        request.command = command;
        request.params = params;
        request.callbackId = callbackId;
        Azeroth.get().getLogger().logEvent(BridgeConstants.BridgeEvents.BRIDGE_INVOKE_EVENT, JsonUtils.toJson(request));
    }

    /**
     * 执行js handler
     *
     * @param handler  {@link BaseJsHandler}
     * @param params   js发起bridge调用传递的参数
     */
    private void dispatchToHandler(BaseJsHandler handler, String params, String callbackId) {
        // Result codes: the handler's JSON as is; 1 with the no-handle message when it returns
        // null; the exception's own code for BridgeException; 125002 for any other exception;
        // 125004 when there is no handler.
        if (handler != null) {
            try {
                JSONObject jsONObject = handler.handle(params);
                if (jsONObject != null) {
                    sendCallbackResult(callbackId, jsONObject.toString());
                } else {
                    sendCallbackResult(callbackId, ConstantsHolder.format("{'result':%d,'message':%s}", 1, jsString(ConstantsHolder.NO_HANDLE)));
                }
            } catch (Exception e) {
                if (e instanceof BridgeException) {
                    sendCallbackResult(callbackId, ConstantsHolder.format("{'result':%d,'message':%s}", ((BridgeException) e).mResult, jsString(e.getMessage())));
                } else {
                    sendCallbackResult(callbackId, ConstantsHolder.format("{'result':%d,'message':%s}", 125002, jsString(e.getMessage())));
                }
            }
        } else {
            sendCallbackResult(callbackId, ConstantsHolder.format("{'result':%d,'message':%s}", 125004, jsString(ConstantsHolder.NO_HANDLE)));
        }
    }

    private static String jsString(Object value) {
        return JSONObject.quote(String.valueOf(value))
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    /**
     * Unlike sendCallbackResult, the runnable reads the view only when it runs on the UI thread
     * and skips a null result.
     */
    private void evaluateCallback(String callbackId, String result) {
        CommonUtils.runOnUiThread(new CallbackRunnable(this, result, callbackId));
    }

    private void sendCallbackResult(final String callbackId, final String result) {
        // The view is read and held when the callback is queued; if it is already collected, the
        // result is silently dropped.
        final YodaBaseWebView webView = webViewRef.get();
        if (webView != null) {
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    webView.evaluateJavascript(ConstantsHolder.format(BridgeConstants.CALLBACK_SCRIPT_FORMAT,
                            jsString(callbackId), result));
                }
            });
        }
    }

    /**
     * 注册内部（库）jsHandler
     *
     * 内部注册方法，不要对外部暴露
     *
     * @param handler   {@link BaseJsHandler}
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    private void registerNamespaceHandler(String nameSpace, String command, BaseJsHandler handler) {
        // A repeat registration for the same namespace and command replaces the earlier handler;
        // the inner map is created on first use and put back either way.
        if (namespaceHandlers != null) {
            Map<String, BaseJsHandler> commandHandlers = namespaceHandlers.get(nameSpace);
            if (commandHandlers == null) {
                commandHandlers = new HashMap<>();
            }
            commandHandlers.put(command, handler);
            namespaceHandlers.put(nameSpace, commandHandlers);
        }
    }

    /**
     * Empties both maps, after which every non-built-in call that passes the security checks gets
     * code 125004.
     */
    private void clearHandlers() {
        if (globalHandlers != null) {
            globalHandlers.clear();
        }
        if (namespaceHandlers != null) {
            namespaceHandlers.clear();
        }
    }

    private void registerGlobalHandler(String command, BaseJsHandler jsHandler) {
        globalHandlers.put(command, jsHandler);
    }
}

/*
 * Process-wide registry of JavaScript event listeners across web views, plus a small cache of
 * results keyed by string. Handlers add and remove EventListenerKey entries in a static set.
 * dispatchEvent walks that set and posts each matching callback to the UI thread through the
 * listener's web view bridge. Keys whose view was collected are pruned on add and on dispatch.
 */
package com.kwai.yoda.event;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import com.kwai.middleware.azeroth.util.CommonUtils;
import com.kwai.yoda.bridge.CallbackRunnable;
import com.kwai.yoda.bridge.JavascriptBridge;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.util.ConstantsHolder;
import com.kwai.yoda.util.YodaLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class WebViewEventCenter {
    private static final String TAG = "WebViewEventCommunication";
    private static final String ADD_LISTENER_LOG_FORMAT = "addEventListener: HybridId = %s , type = %s";
    private static final String REMOVE_LISTENER_LOG_FORMAT = "removeEventListener: HybridId = %s , type = %s";
    private static final String DISPATCH_LISTENER_LOG_FORMAT = "dispatchEventListener: HybridId = %s , type = %s";
    /**
     * volatile makes the double-checked lazy creation in getInstance publish a fully built object.
     */
    private static volatile WebViewEventCenter instance;
    /**
     * The listener methods are static, so the instance only matters for cacheResult and
     * takeCachedResult, which lock on it.
     */
    private static Map<String, JSONObject> pendingResults = new HashMap<>();
    private static final Set<EventListenerKey> listeners = new HashSet<>();

    private WebViewEventCenter() {
    }

    public static WebViewEventCenter getInstance() {
        if (instance == null) {
            synchronized (WebViewEventCenter.class) {
                if (instance == null) {
                    instance = new WebViewEventCenter();
                }
            }
        }
        return instance;
    }

    /**
     * The set ignores a key equal to one already present, so registering the same type and
     * callback twice from one view keeps a single entry.
     */
    public static void addEventListener(@NonNull YodaBaseWebView webView, @NonNull EventRequest request) {
        try {
            EventListenerKey listenerKey = new EventListenerKey(webView, request.mType, request.listener);
            ConstantsHolder.format(ADD_LISTENER_LOG_FORMAT, listenerKey.getHybridId(), request.mType);
            YodaLogger.log();
            listeners.add(listenerKey);
            // After each add, the whole set is scanned and keys whose view was collected are
            // removed.
            Iterator<EventListenerKey> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                EventListenerKey launchOption = iterator.next();
                if (launchOption != null && launchOption.getHost() == null) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean removeEventListener(@NonNull YodaBaseWebView webView, @NonNull EventRequest request) {
        boolean result = false;
        try {
            // When both type and listener are given, only that single key is removed, matched by
            // view id, type and callback.
            if (!TextUtils.isEmpty(request.mType) && !TextUtils.isEmpty(request.listener)) {
                EventListenerKey listenerKey = new EventListenerKey(webView, request.mType, request.listener);
                ConstantsHolder.format(REMOVE_LISTENER_LOG_FORMAT, listenerKey.getHybridId(), request.mType);
                YodaLogger.log();
                result = listeners.remove(listenerKey);
            } else if (!TextUtils.isEmpty(request.mType)) {
                Iterator<EventListenerKey> iterator = listeners.iterator();
                // The view's hash code as a decimal string, e.g. 42 becomes "42", compared with
                // each key's stored id.
                final String hybridId = String.valueOf(webView.hashCode());
                while (iterator.hasNext()) {
                    EventListenerKey listenerKey = iterator.next();
                    if (listenerKey != null && listenerKey.getType().equals(request.mType) && listenerKey.getHybridId().equals(hybridId)) {
                        ConstantsHolder.format(REMOVE_LISTENER_LOG_FORMAT, listenerKey.getHybridId(), request.mType);
                        YodaLogger.log();
                        iterator.remove();
                        result = true;
                    }
                }
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void removeAllListeners(@NonNull YodaBaseWebView webView) {
        try {
            Iterator<EventListenerKey> iterator = listeners.iterator();
            final String hybridId = String.valueOf(webView.hashCode());
            while (iterator.hasNext()) {
                EventListenerKey listenerKey = iterator.next();
                if (listenerKey != null && listenerKey.getHybridId().equals(hybridId)) {
                    ConstantsHolder.format(REMOVE_LISTENER_LOG_FORMAT, listenerKey.getHybridId(), listenerKey.getType());
                    YodaLogger.log();
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null view dispatches to every listener of the type, regardless of view; otherwise, only
     * keys whose id equals "" plus the view's hash code receive the event.
     */
    public static void dispatchEvent(@Nullable YodaBaseWebView webView, String type, String data) {
        // TextUtils.isEmpty also covers null, so a null type dispatches nothing.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        Iterator<EventListenerKey> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            EventListenerKey listenerKey = iterator.next();
            if (type.equals(listenerKey.getType()) && (webView == null || listenerKey.getHybridId().equals("" + webView.hashCode()))) {
                // The weak host may be gone; in that case the key is removed during the walk.
                YodaBaseWebView host = listenerKey.getHost();
                if (host != null) {
                    ConstantsHolder.format(DISPATCH_LISTENER_LOG_FORMAT, listenerKey.getHybridId(), type);
                    YodaLogger.log();
                    JavascriptBridge javascriptBridge = host.getJavascriptBridge();
                    String callback = listenerKey.getCallbackScript();
                    // The bridge call, with the callback script and the data string, is posted to
                    // the UI thread, so dispatch can be started from worker threads.
                    CommonUtils.runOnUiThread(new CallbackRunnable(javascriptBridge, data, callback));
                } else {
                    iterator.remove();
                }
            }
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public final synchronized void cacheResult(String hybridId, JSONObject result) {
        pendingResults.put(hybridId, result);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public final synchronized JSONObject takeCachedResult(String hybridId) {
        JSONObject result = pendingResults.get(hybridId);
        if (result != null) {
            pendingResults.remove(hybridId);
        }
        return result;
    }
}

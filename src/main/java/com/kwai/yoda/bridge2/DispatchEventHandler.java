/*
 * Fires an event named by JavaScript through WebViewEventCenter, reaching matching listeners
 * registered from any web view, not just this one.
 */
package com.kwai.yoda.bridge2;

import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.DATA;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.TYPE;

import com.kwai.yoda.bridge.BridgeException;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.constant.ErrorCode;
import com.kwai.yoda.event.WebViewEventCenter;

import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchEventHandler extends BaseJsHandler {
    private YodaBaseWebView webView;

    public DispatchEventHandler(YodaBaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public final JSONObject handle(String params) throws JSONException, BridgeException {
        if (webView == null) {
            throw new BridgeException(ErrorCode.ERROR_NOT_READY, "removeEvent fail");
        }
        JSONObject raw = new JSONObject(params);
        String type = raw.optString(TYPE);
        // optString turns an object or number value into its text, so listeners always receive the
        // data as a string.
        String data = raw.optString(DATA);
        // A null view means no host filter is applied. An empty type makes dispatchEvent return at
        // once, yet success is still reported.
        WebViewEventCenter.getInstance().dispatchEvent(null, type, data);
        return createSuccessResponse();
    }
}

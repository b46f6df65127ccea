/*
 * Registers a JavaScript event listener for the bound web view. Gson maps the params JSON into an
 * EventRequest, which is handed to the shared WebViewEventCenter.
 */
package com.kwai.yoda.bridge2;

import com.kwai.yoda.bridge.BridgeException;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.event.EventRequest;
import com.kwai.yoda.event.WebViewEventCenter;
import com.kwai.yoda.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddEventHandler extends BaseJsHandler {
    private YodaBaseWebView webView;

    public AddEventHandler(YodaBaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public final JSONObject handle(String params) throws JSONException, BridgeException {
        EventRequest request = JsonUtils.fromJson(params, EventRequest.class);
        // A null view or a request that did not parse is skipped without an error, and success is
        // still returned.
        if (webView != null && request != null) {
            WebViewEventCenter.getInstance().addEventListener(webView, request);
        }
        return createSuccessResponse();
    }
}

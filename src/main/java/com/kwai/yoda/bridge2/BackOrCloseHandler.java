/*
 * Handles the JS back-or-close call by passing the action name "backOrClose" to the bound web
 * view's page action manager; a null view just returns success.
 */
package com.kwai.yoda.bridge2;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackOrCloseHandler extends BaseJsHandler {
    private YodaBaseWebView webView;

    public BackOrCloseHandler(YodaBaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public final JSONObject handle(String params) throws JSONException {
        if (webView != null) {
            webView.getManagerProvider().getPageActionManager().reloadPage("backOrClose");
        }
        return createSuccessResponse();
    }
}

package com.kwai.yoda.bridge2;

import com.kwai.yoda.bridge.YodaWebView2;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackOrCloseHandler extends BaseJsHandler {
    private YodaWebView2 webView;

    public BackOrCloseHandler(YodaWebView2 webView) {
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

/*
 * Closes the page through the page action manager. Any "data" object in the params is first stored
 * in WebViewEventCenter under the key "resume", so that a later takeCachedResult("resume") can
 * hand it on.
 */
package com.kwai.yoda.bridge2;

import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.DATA;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.event.WebViewEventCenter;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloseHandler extends BaseJsHandler {
    private YodaBaseWebView webView;

    public CloseHandler(YodaBaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public final JSONObject handle(String params) throws JSONException {
        if (webView != null
                && webView.getManagerProvider() != null
                && webView.getManagerProvider().getPageActionManager() != null) {
            // Params are parsed only once the whole manager chain is present, so a malformed
            // string with no view still gets a success reply.
            JSONObject raw = new JSONObject(params);
            if (raw.optJSONObject(DATA) != null) {
                JSONObject resume = new JSONObject();
                resume.put(DATA, raw.optJSONObject(DATA));
                WebViewEventCenter.getInstance().cacheResult("resume", resume);
            }
            webView.getManagerProvider().getPageActionManager().reloadPage("close");
        }
        return createSuccessResponse();
    }
}

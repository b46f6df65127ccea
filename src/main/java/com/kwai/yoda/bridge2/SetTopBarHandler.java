/*
 * Handles the top-bar call by posting a TitleBarSetTitleRunnable, built from this handler and the
 * raw params, to the UI thread. It then replies at once with success and the device id.
 */
package com.kwai.yoda.bridge2;

import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.DID;

import com.kwai.middleware.azeroth.util.CommonUtils;
import com.kwai.yoda.YodaInitModule;
import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetTopBarHandler extends BaseJsHandler {
    YodaBaseWebView webView;

    public SetTopBarHandler(YodaBaseWebView host) {
        this.webView = host;
    }

    @Override
    public final JSONObject handle(String params) throws JSONException {
        // Nothing is posted when no view is bound, but the reply is still built the same way.
        if (webView != null) {
            CommonUtils.runOnUiThread(new TitleBarSetTitleRunnable(this, params));
        }
        JSONObject response = createSuccessResponse();
        response.put(DID, YodaInitModule.get().getConfig().getEnvironment().deviceId());
        return response;
    }

    private void applyTopBar(String params) {
        webView.getManagerProvider().getTitleBarManager().setSubtitle(params);
    }
}

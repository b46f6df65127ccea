/*
 * Gives a page its launch data: the formatted load URL, the page name, the launch model's top-bar
 * parameters as launchOptions, its extra parameters as data, and an id for the web view.
 */
package com.kwai.yoda.bridge2;

import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.BIZ_ID;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.DATA;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.ID;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.LAUNCH_OPTIONS;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.NAME;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.TITLE;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.URL;

import com.kwai.middleware.azeroth.util.UrlUtils;
import com.kwai.yoda.bridge.BridgeException;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.constant.ErrorCode;
import com.kwai.yoda.config.PageParams;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetWebViewStartupDataHandler extends BaseJsHandler {
    private YodaBaseWebView webView;

    public GetWebViewStartupDataHandler(YodaBaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public final JSONObject handle(String params) throws JSONException, BridgeException {
        // Failing early with ERROR_NOT_READY keeps the later calls on the view from running
        // against null.
        if (webView == null) {
            throw new BridgeException(ErrorCode.ERROR_NOT_READY, "getWebViewStartupData fail");
        }
        JSONObject response = createSuccessResponse();
        PageParams launchModel = webView.getLaunchModel();
        JSONObject topBar = new JSONObject();
        topBar.put(TITLE, launchModel.getTitle());
        topBar.put(NAME, launchModel.getName());
        topBar.put(BIZ_ID, launchModel.getBizId());
        // UrlUtils formats the view's current load URL before it goes into the reply.
        response.put(URL, UrlUtils.formatUrl(webView.getLoadUrl()));
        response.put(NAME, launchModel.getName());
        response.put(LAUNCH_OPTIONS, new JSONObject(launchModel.topBarParams));
        response.put(DATA, new JSONObject(launchModel.extraParams));
        // The id is the view's hashCode as a decimal string, e.g. hash 123456 gives "123456".
        // WebViewEventCenter builds the same form with String.valueOf(webView.hashCode()) when it
        // matches listeners to a view.
        response.put(ID, String.valueOf(webView.hashCode()));
        return response;
    }
}

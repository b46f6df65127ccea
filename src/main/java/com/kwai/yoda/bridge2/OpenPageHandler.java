/*
 * Opens a new page from JavaScript. It checks the url, then builds PageParams from options
 * embedded in the url's query and from the launchOptions, name, data and bizId fields of the
 * params. The result is queued on the web view's page action manager.
 */
package com.kwai.yoda.bridge2;

import static com.kwai.yoda.constant.ErrorCode.ERROR_INVALID_PARAM;
import static com.kwai.yoda.constant.JsBridgeConstants.LAUNCH_OPTIONS_KEY;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.BIZ_ID;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.DATA;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.LAUNCH_OPTIONS;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.MESSAGE;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.NAME;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.RESULT;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.URL;
import static com.kwai.yoda.constant.JsBridgeConstants.TopBarKeys.ON_SLIDE_BACK_KEY;
import static com.kwai.yoda.constant.JsBridgeConstants.TopBarKeys.STATUS_BAR_COLOR_TYPE_KEY;
import static com.kwai.yoda.constant.JsBridgeConstants.TopBarKeys.TITLE;
import static com.kwai.yoda.constant.JsBridgeConstants.TopBarKeys.TITLE_COLOR_KEY;
import static com.kwai.yoda.constant.JsBridgeConstants.TopBarKeys.TOP_BAR_BG_COLOR_KEY;
import static com.kwai.yoda.constant.JsBridgeConstants.TopBarKeys.TOP_BAR_BORDER_COLOR_KEY;
import static com.kwai.yoda.constant.JsBridgeConstants.TopBarKeys.TOP_BAR_POSITION_KEY;
import static com.kwai.yoda.constant.JsBridgeConstants.TopBarKeys.WEBVIEW_BG_COLOR_KEY;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.yoda.bridge.WebViewLaunchHelper;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.config.PageParams;

import org.json.JSONException;
import org.json.JSONObject;

public final class OpenPageHandler extends BaseJsHandler {
    private YodaBaseWebView webView;

    public OpenPageHandler(YodaBaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public final JSONObject handle(String params) throws JSONException {
        JSONObject raw = new JSONObject(params);
        String url = raw.optString(URL);

        // An empty or missing url is reported inside the returned object as ERROR_INVALID_PARAM
        // with "url is empty". It is not thrown, so the page still gets a normal reply.
        if (TextUtils.isEmpty(url)) {
            JSONObject response = new JSONObject();
            response.put(RESULT, ERROR_INVALID_PARAM);
            response.put(MESSAGE, "url is empty");
            return response;
        }

        PageParams.Builder builder = new PageParams.Builder(url);
        Uri uri = Uri.parse(url);
        // Options in the __launch_options__ query parameter are applied first; WebViewLaunchHelper
        // applies that raw value to the builder.
        if (uri.getQueryParameter(LAUNCH_OPTIONS_KEY) != null) {
            WebViewLaunchHelper.applyQueryParams(uri.getQueryParameter(LAUNCH_OPTIONS_KEY), builder);
        }

        JSONObject launchOptions = raw.optJSONObject(LAUNCH_OPTIONS);
        // These fields are set after the query options, so they replace anything applyQueryParams
        // put in the same builder fields. Missing keys become empty strings, and a data value that
        // is not an object gives null.
        builder.mName = raw.optString(NAME);
        builder.launchOptions = raw.optJSONObject(DATA);
        builder.mBizId = raw.optString(BIZ_ID);
        // Each top-bar setter receives "" for any key the launchOptions object lacks, and the
        // whole object is also kept as extraOptions.
        if (launchOptions != null) {
            builder.setTopBarPosition(launchOptions.optString(TOP_BAR_POSITION_KEY))
                    .setTitle(launchOptions.optString(TITLE))
                    .setTitleColor(launchOptions.optString(TITLE_COLOR_KEY))
                    .setStatusBarColorType(launchOptions.optString(STATUS_BAR_COLOR_TYPE_KEY))
                    .setOnSlideBack(launchOptions.optString(ON_SLIDE_BACK_KEY))
                    .setTopBarBorderColor(launchOptions.optString(TOP_BAR_BORDER_COLOR_KEY))
                    .setTopBarBgColor(launchOptions.optString(TOP_BAR_BG_COLOR_KEY))
                    .setWebviewBgColor(launchOptions.optString(WEBVIEW_BG_COLOR_KEY))
                    .extraOptions = launchOptions;
        }

        // With no web view, no page is opened, though success is still returned.
        if (webView != null) {
            webView.getManagerProvider().getPageActionManager().addAction(builder.build());
        }

        return createSuccessResponse();
    }
}

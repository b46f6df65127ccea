/*
 * Answers whether an app with the given package identifier is installed, by asking the package
 * manager of the web view's context and reporting the outcome as a boolean.
 */
package com.kwai.yoda.bridge2;

import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.IDENTIFIER;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.INSTALLED;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.kwai.yoda.bridge.BridgeException;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.constant.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public final class CheckAppInstalledHandler extends BaseJsHandler {
    private YodaBaseWebView webView;

    public CheckAppInstalledHandler(YodaBaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public final JSONObject handle(String params) throws JSONException, BridgeException {
        JSONObject raw = new JSONObject(params);
        String identifier = raw.optString(IDENTIFIER);

        // optString gives an empty string for a missing key, so absent and empty identifiers are
        // both rejected here.
        if (TextUtils.isEmpty(identifier)) {
            throw new BridgeException(ErrorCode.ERROR_INVALID_PARAM, "The parameter is invalid");
        }

        PackageInfo info = null;
        // Flags 0 asks only for basic package data; NameNotFoundException means the package is not
        // installed and leaves info null.
        try {
            info = webView.getContext().getPackageManager().getPackageInfo(identifier, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        JSONObject response = createSuccessResponse();
        // For example, an identifier with no installed package yields
        // {"result":1,"installed":false}.
        if (info != null) {
            response.put(INSTALLED, true);
        } else {
            response.put(INSTALLED, false);
        }
        return response;
    }
}

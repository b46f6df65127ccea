/*
 * Launches an external app or URL handler. The scheme string becomes an ACTION_VIEW intent started
 * from the web view's context, and the reply carries launched = true.
 */
package com.kwai.yoda.bridge2;

import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.LAUNCHED;
import static com.kwai.yoda.constant.JsBridgeConstants.ParamKeys.SCHEME;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.yoda.bridge.BridgeException;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.constant.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public final class OpenSchemeHandler extends BaseJsHandler {
    private YodaBaseWebView webView;

    public OpenSchemeHandler(YodaBaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public final JSONObject handle(String params) throws JSONException, BridgeException {
        JSONObject raw = new JSONObject(params);
        String scheme = raw.optString(SCHEME);

        // A missing scheme and a missing view are both reported as ERROR_INVALID_PARAM; a
        // malformed params string fails earlier with JSONException.
        if (TextUtils.isEmpty(scheme) || webView == null) {
            throw new BridgeException(ErrorCode.ERROR_INVALID_PARAM, "param is invalid");
        }

        try {
            Uri uri = Uri.parse(scheme);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the view's context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webView.getContext().startActivity(intent);

            JSONObject response = createSuccessResponse();
            response.put(LAUNCHED, true);
            return response;
        } catch (Exception e) {
            throw new BridgeException(ErrorCode.ERROR_LAUNCH, e.getMessage());
        }
    }
}

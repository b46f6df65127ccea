// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), a vendor jar that no
// registry serves; written from its callers. It plays the SDK and the QQ app together: QQ counts as
// installed, and a login is answered, as the app would once the user agreed, with a fresh access
// token that also becomes the valid session of that app id. A share opens QQ for a result, and
// that result is handed to the share's listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Tencent {
    private static final int REQUEST_QQ_SHARE = 10103;
    private static final Map<String, Tencent> INSTANCES = new HashMap<>();

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = INSTANCES.get(appId);
        if (tencent == null) {
            tencent = new Tencent(appId);
            INSTANCES.put(appId, tencent);
        }
        return tencent;
    }

    /** Whether QQ is there to log in or share with. */
    public static boolean isQQInstalled(Context context) {
        return true;
    }

    public boolean isSessionValid() {
        return token.getAccessToken() != null && token.expiresAt > System.currentTimeMillis();
    }

    public QQToken getQQToken() {
        return token;
    }

    public void logout(Context context) {
        token.setAccessToken(null, 0);
    }

    /** Starts the login; the listener gets {"access_token", "openid", "expires_in"}. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject answer = new JSONObject();
        try {
            String accessToken = "qq-" + UUID.randomUUID().toString().replace("-", "");
            long expiresIn = 90L * 24 * 3600;
            token.setAccessToken(accessToken, expiresIn);
            token.openId = Integer.toHexString((token.appId + scope).hashCode()).toUpperCase();
            answer.put(Constants.PARAM_ACCESS_TOKEN, accessToken);
            answer.put(Constants.PARAM_OPEN_ID, token.openId);
            answer.put(Constants.PARAM_EXPIRES_IN, expiresIn);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(answer));
        return 0;
    }

    /** Results arrive through the listener at once, so there is nothing left to hand on. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    /** Opens QQ with the share; its answer comes back as the activity result of REQUEST_QQ_SHARE. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivityForResult(new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mobileqq")
                .putExtras(params), REQUEST_QQ_SHARE);
    }

    /** Hands the result of a share to the listener: done when QQ answered OK, else cancelled. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(new JSONObject());
        } else {
            listener.onCancel();
        }
        return true;
    }
}

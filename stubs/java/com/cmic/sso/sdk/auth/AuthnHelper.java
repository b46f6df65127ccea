// Stand-in for the China Mobile one-key login SDK (com.cmic.sso.sdk, not served by any registry),
// written from the app's callers. As the carrier would once the user agreed, it answers with the
// SIM's own number: getPhoneInfo gives it masked ("securityphone"), loginAuth gives a token that
// the passport server exchanges for a login (the stand-in's token is the number itself). Without
// READ_PHONE_STATE or a number on the SIM it answers a failure code. Answers come on the main
// thread, after the call returns.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthnHelper {
    static final String SUCCESS = "103000";
    static final String NO_NUMBER = "200010";
    private static AuthnHelper sInstance;
    private final Context context;

    private AuthnHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AuthnHelper(context);
        }
        return sInstance;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        String number = number();
        answer(listener, number == null ? null : "securityphone",
                number == null ? null : number.substring(0, 3) + "****" + number.substring(number.length() - 4));
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        String number = number();
        answer(listener, "token", number);
    }

    private String number() {
        if (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String number = tm == null ? null : tm.getLine1Number();
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        number = number.replaceAll("[^0-9]", "");
        return number.length() < 7 ? null : number;
    }

    private static void answer(TokenListener listener, String key, String value) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", value == null ? NO_NUMBER : SUCCESS);
            if (value != null) {
                result.put(key, value);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetTokenComplete(result));
    }
}

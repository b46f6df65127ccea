package com.kwai.dracarys.passport.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.kwai.dracarys.KwaiApp;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.preference.PrefsHelper;

import java.util.List;

/**
 * What the login screen remembers across logins (preferences "login_config"): the type of the
 * last login ("PHONE", "WECHAT", "QQ"), which it offers first, and the last phone number, which it
 * fills in.
 */
public final class LoginConfig {
    public static final LoginConfig instance = new LoginConfig();
    private static final String KEY_LAST_LOGIN_TYPE = "last_login_type";
    private static final String KEY_PHONE_LOGIN_TAG = "phone_login_tag";

    private LoginConfig() {
    }

    private static SharedPreferences prefs() {
        return PrefsHelper.getPreferences(KwaiApp.getAppContext(), "login_config", Context.MODE_PRIVATE);
    }

    public static String getLastLoginType() {
        return prefs().getString(KEY_LAST_LOGIN_TYPE, null);
    }

    public static void saveLastLoginType(String type) {
        prefs().edit().putString(KEY_LAST_LOGIN_TYPE, type).apply();
    }

    /** The phone number of the last phone login, or null. */
    public static String getPhoneLoginTag() {
        return prefs().getString(KEY_PHONE_LOGIN_TAG, null);
    }

    public static void savePhoneLoginTag(String phone) {
        prefs().edit().putString(KEY_PHONE_LOGIN_TAG, phone).apply();
    }

    /** Drops the signed-out user's avatar images from the image caches. */
    public void clearAvatars(List<CDNUrl> avatars) {
        if (avatars == null) {
            return;
        }
        for (CDNUrl url : avatars) {
            if (url != null && !TextUtils.isEmpty(url.mUrl)) {
                Fresco.getImagePipeline().evictFromCache(Uri.parse(url.mUrl));
            }
        }
    }
}

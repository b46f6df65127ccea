/*
 * Counts captcha requests in the private "cosmic_login_stat" preferences. Each call reads the
 * stored count, which is 0 when absent, and writes back that count plus one.
 */
package com.kwai.cosmicvideo.stat;

import com.kwai.cosmicvideo.CosmicVideoApp;

import android.content.Context;

/** Counts the login funnel's steps on the device. */
public final class LoginStat {
    private LoginStat() {
    }

    public static void onRequestCaptcha() {
        android.content.SharedPreferences prefs = CosmicVideoApp.getAppContext()
                .getSharedPreferences("cosmic_login_stat", Context.MODE_PRIVATE);
        prefs.edit().putInt("request_captcha", prefs.getInt("request_captcha", 0) + 1).apply();
    }
}

package com.kwai.dracarys.passport.loginguard;

import android.app.Activity;
import android.content.Context;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.base.activity.ActivityStarter;
import com.kwai.dracarys.passport.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs an action that needs a signed-in user: at once when someone is signed in, otherwise after
 * the login screen (opened with the source of the prompt) finishes with a login. A login that is
 * cancelled or fails runs the fallback, if any.
 */
public final class LoginHelper {
    /** The app ids the passport knows the third-party logins by. */
    public static final Map<String, String> snsAppIds = new HashMap<>();

    static {
        snsAppIds.put("WECHAT", "YOUR_WECHAT_APP_ID");
        snsAppIds.put("QQ", "YOUR_QQ_APP_ID");
    }

    private LoginHelper() {
    }

    public static boolean isLogin() {
        return KwaiApp.currentUser != null && KwaiApp.currentUser.isLogin();
    }

    public static void checkLogin(Context context, Runnable onLogin, Runnable onCancel, String source) {
        if (isLogin()) {
            onLogin.run();
            return;
        }
        ActivityStarter.startForResult(context, LoginActivity.buildIntent(context, source), (requestCode, resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && isLogin()) {
                onLogin.run();
            } else if (onCancel != null) {
                onCancel.run();
            }
        });
    }

    public static void login(Context context, Runnable onLogin, String source) {
        checkLogin(context, onLogin, null, source);
    }

    public static void requireLogin(Context context, Runnable onLogin, String source) {
        checkLogin(context, onLogin, null, source);
    }

    public static void runAfterLogin(Context context, Runnable onLogin, String source) {
        checkLogin(context, onLogin, null, source);
    }

    public static void runWithLogin(Context context, Runnable onLogin, String source) {
        checkLogin(context, onLogin, null, source);
    }

    public static void checkLoginAndRun(Activity activity, Runnable onLogin, String source) {
        checkLogin(activity, onLogin, null, source);
    }
}

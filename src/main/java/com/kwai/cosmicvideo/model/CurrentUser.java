/*
 * Keeps login state in a private preferences file named with the app's preference name plus
 * "_user". login writes the token and ids, updateUser writes the profile, and logout wipes the
 * file. Getters read the preferences on each call, so they reflect the last apply. Listeners
 * registered here hear true after login and false after logout.
 */
package com.kwai.cosmicvideo.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.model.response.LoginResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The logged-in account (or none), kept in the preferences across starts. */
public class CurrentUser {
    /**
     * Called synchronously on the thread that ran login or logout.
     */
    public interface OnLoginStatusChangeListener {
        void onLoginStatusChanged(boolean loggedIn);
    }

    private final SharedPreferences prefs;
    /**
     * Copy-on-write, so a listener can add or remove listeners while being notified without
     * breaking the loop.
     */
    private final List<OnLoginStatusChangeListener> listeners = new CopyOnWriteArrayList<>();

    public CurrentUser(Context context) {
        prefs = context.getSharedPreferences(CosmicVideoApp.PREFERENCE_NAME + "_user", Context.MODE_PRIVATE);
    }

    public boolean isLogined() {
        // Logged in means a non-empty token, so a stored empty string counts as logged out.
        return !TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        return prefs.getString("token", null);
    }

    public long getUserId() {
        // Returns 0 when no one has logged in.
        return prefs.getLong("userId", 0);
    }

    public String getEUserId() {
        return prefs.getString("eUserId", null);
    }

    public String getNickName() {
        return prefs.getString("nickname", null);
    }

    public String getAvatar() {
        return prefs.getString("avatar", null);
    }

    public GenderType getGender() {
        return GenderType.of(prefs.getString("gender", null));
    }

    /** Keeps the login's token and user, then tells the listeners. */
    public void login(LoginResponse response) {
        // apply updates the in-memory preferences at once and writes to disk later, so getToken
        // sees the new value immediately.
        prefs.edit().putString("token", response.mSecurityToken).putString("passToken", response.mPassToken)
                .putLong("userId", response.mUserId).putString("eUserId", response.mEUserId).apply();
        // Without a user in the response, the nickname, avatar and gender keep any earlier values.
        if (response.mUser != null) {
            updateUser(response.mUser);
        }
        notifyListeners(true);
    }

    public void updateUser(User user) {
        prefs.edit().putString("nickname", user.getNickName()).putString("avatar", user.getAvatar())
                .putString("gender", user.mGender).apply();
    }

    public void logout() {
        // Clears every key, the profile included, not only the token.
        prefs.edit().clear().apply();
        notifyListeners(false);
    }

    public void addOnLoginStatusChangeListener(OnLoginStatusChangeListener listener) {
        // Skips a listener that is already registered, so each change reaches it once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnLoginStatusChangeListener(OnLoginStatusChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(boolean loggedIn) {
        for (OnLoginStatusChangeListener listener : listeners) {
            listener.onLoginStatusChanged(loggedIn);
        }
    }
}

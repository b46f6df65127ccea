/*
 * Typed getters and setters over the preferences file CosmicVideoApp.PREFERENCE_NAME, each reading
 * or writing one fixed key. Setters use apply, so a later read sees the new value at once, while
 * the disk write happens in the background. getFreeMemory stands apart: it asks ActivityManager
 * for the system's available memory.
 */
package com.kwai.cosmicvideo.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.kwai.cosmicvideo.CosmicVideoApp;

/** The program's settings and counters kept in its preferences. */
public final class AccountUtil {
    private AccountUtil() {
    }

    /**
     * The preferences are looked up on every call; Android caches the instance per file name, so
     * repeated calls are cheap.
     */
    private static SharedPreferences prefs() {
        return CosmicVideoApp.getAppContext().getSharedPreferences(CosmicVideoApp.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getLastPhoneNumber() {
        // Returns an empty string, not null, when no number has been saved.
        return prefs().getString("last_phone_number", "");
    }

    public static void setLastPhoneNumber(String phoneNumber) {
        prefs().edit().putString("last_phone_number", phoneNumber).apply();
    }

    public static boolean hasShownTouchGuide() {
        // Stays false until markTouchGuideShown runs; nothing here resets it.
        return prefs().getBoolean("touch_guide_shown", false);
    }

    public static void markTouchGuideShown() {
        prefs().edit().putBoolean("touch_guide_shown", true).apply();
    }

    public static void setAppVersion(String version) {
        prefs().edit().putString("app_version", version).apply();
    }

    public static int getNewVersionCode() {
        // Returns 0 when no version code has been stored.
        return prefs().getInt("new_version_code", 0);
    }

    public static void setNewVersionCode(int versionCode) {
        prefs().edit().putInt("new_version_code", versionCode).apply();
    }

    public static long getCacheSize() {
        // Both cache sizes read 0 until a setter stores a value.
        return prefs().getLong("cache_size", 0);
    }

    public static void setCacheSize(long size) {
        prefs().edit().putLong("cache_size", size).apply();
    }

    public static long getExtraCacheSize() {
        return prefs().getLong("extra_cache_size", 0);
    }

    public static void setExtraCacheSize(long size) {
        prefs().edit().putLong("extra_cache_size", size).apply();
    }

    public static void setStartTime(long time) {
        prefs().edit().putLong("start_time", time).apply();
    }

    /** Log upload interval in ms; 60 s unless a startup answer set another. */
    public static long getLogInterval() {
        return prefs().getLong("log_interval", 60000L);
    }

    public static long getFreeMemory() {
        // availMem is the memory free on the whole system, as ActivityManager reports it, not this
        // process's heap.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) CosmicVideoApp.getAppContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }
}

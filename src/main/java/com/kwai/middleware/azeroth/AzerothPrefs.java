/*
 * A lazily created singleton around the azeroth.xml SharedPreferences file and one shared editor.
 * It stores the app version, upgrade alert count, SDK info map, upgrade info list, SDK config map
 * and current host. Maps and lists are kept as Gson JSON strings, and their getters return an
 * empty collection when the key is missing. Writes use apply(), which updates memory at once and
 * writes to disk in the background. Azeroth must be initialized first, since the constructor reads
 * its params and context.
 */
package com.kwai.middleware.azeroth;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.kwai.middleware.azeroth.upgrade.SdkUpgradeInfo;
import com.kwai.middleware.azeroth.util.JsonUtils;
import com.kwai.middleware.azeroth.util.VersionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AzerothPrefs {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile AzerothPrefs instance;

    public AzerothPrefs() {
        // Throws IllegalStateException if Azeroth's init params are not set yet.
        Azeroth.get().ensureCommonParams();
        prefs = Azeroth.get().getContext().getSharedPreferences(PREFS_FILE_NAME, 0);
        editor = prefs.edit();
    }

    private static final String PREFS_FILE_NAME = "azeroth.xml";
    private static final String TEST_PREFS_FILE_NAME = "azeroth_test.xml";

    private static final String APP_VERSION_KEY = "APP_VERSION";

    private static final String UPGRADE_ALERT_COUNT_KEY = "KEY_UPGRADE_ALERT_COUNT";
    private static final String CURRENT_SDK_INFO_MAP_KEY = "KEY_CURRENT_SDK_INFO_MAP";
    private static final String UPGRADE_INFO_LIST_KEY = "KEY_UPGRADE_INFO_LIST";

    private static final String SDK_CONFIG_MAP_KEY = "KEY_SDK_CONFIG_MAP";
    private static final String CURRENT_HOST_KEY = "KEY_CURRENT_HOST";

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public static AzerothPrefs getInstance() {
        if (instance == null) {
            synchronized (AzerothPrefs.class) {
                if (instance == null) {
                    instance = new AzerothPrefs();
                }
            }
        }
        return instance;
    }

    private int getStoredAppVersion() {
        return prefs.getInt(APP_VERSION_KEY, VersionUtils.getVersionCode(Azeroth.get().getContext()));
    }

    private void saveAppVersion() {
        editor.putInt(APP_VERSION_KEY, VersionUtils.getVersionCode(Azeroth.get().getContext())).apply();
    }

    public final int getUpgradeAlertCount() {
        return prefs.getInt(UPGRADE_ALERT_COUNT_KEY, 0);
    }

    public final void setUpgradeAlertCount(int count) {
        editor.putInt(UPGRADE_ALERT_COUNT_KEY, count).apply();
    }

    private void putSdkInfo(String key, String value) {
        // Read-modify-write of the whole map. Example: stored {"a":"1"} plus put("b","2") is saved
        // as {"a":"1","b":"2"}, and an existing key is overwritten.
        Map<String, String> map = getSdkInfoMap();
        map.put(key, value);
        editor.putString(CURRENT_SDK_INFO_MAP_KEY, JsonUtils.GSON.toJson(map)).apply();
    }

    private void saveSdkInfoMap(Map<String, String> sdkInfoMap) {
        editor.putString(CURRENT_SDK_INFO_MAP_KEY, JsonUtils.GSON.toJson(sdkInfoMap)).apply();
    }

    @NonNull
    public final Map<String, String> getSdkInfoMap() {
        String json = prefs.getString(CURRENT_SDK_INFO_MAP_KEY, "");
        Map<String, String> map = JsonUtils.GSON.fromJson(json, JsonUtils.MAP_TYPE);
        // The fallback is a mutable HashMap, so callers such as putSdkInfo can add entries to it.
        return map != null ? map : new HashMap<>();
    }

    private void saveUpgradeInfoList(List<SdkUpgradeInfo> infoList) {
        editor.putString(UPGRADE_INFO_LIST_KEY, JsonUtils.GSON.toJson(infoList)).apply();
    }


    @NonNull
    private List<SdkUpgradeInfo> getUpgradeInfoList() {
        String json = prefs.getString(UPGRADE_INFO_LIST_KEY, "");
        List<SdkUpgradeInfo> list = JsonUtils.GSON.fromJson(json, JsonUtils.UPGRADE_INFO_LIST_TYPE);
        return list != null ? list : new ArrayList<>();
    }

    private void saveSdkConfigMap(Map<String, String> map) {
        editor.putString(SDK_CONFIG_MAP_KEY, JsonUtils.GSON.toJson(map)).apply();
    }

    @NonNull
    private Map<String, String> getSdkConfigMap() {
        String json = prefs.getString(SDK_CONFIG_MAP_KEY, "");
        Map<String, String> map = JsonUtils.GSON.fromJson(json, JsonUtils.MAP_TYPE);
        return map != null ? map : new HashMap<>();
    }

    public final void setCurrentHost(String host) {
        editor.putString(CURRENT_HOST_KEY, host).apply();
    }

    public final String getCurrentHost() {
        // Returns an empty string when no host has been stored.
        return prefs.getString(CURRENT_HOST_KEY, "");
    }
}

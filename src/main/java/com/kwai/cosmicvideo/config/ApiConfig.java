package com.kwai.cosmicvideo.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.debug.DebugSettings;

import java.util.Arrays;
import java.util.List;

/**
 * The hosts of the cv/ API, the account API and the web pages. The default host of both APIs is
 * the one host setting of the clients (system property velbeno.api.host); the debug dialog may
 * store others. The first entry of each list stands for "the default".
 */
public final class ApiConfig {
    static final String HOST_PROPERTY = "velbeno.api.host";
    static final String DEFAULT_HOST = "http://api.cosmicvideo.example/";
    public static final List<String> apiAddresses = Arrays.asList("", "http://api.cosmicvideo.example/", "http://test.cosmicvideo.example/");
    public static final List<String> loginApiAddresses = Arrays.asList("", "http://id.cosmicvideo.example/", "http://test-id.cosmicvideo.example/");
    public static final List<String> webAppAddresses = Arrays.asList("", "http://www.video-site.example/", "http://test.video-site.example/");

    private ApiConfig() {
    }

    private static SharedPreferences prefs() {
        return CosmicVideoApp.getAppContext().getSharedPreferences("cosmic_api_config", Context.MODE_PRIVATE);
    }

    public static boolean isDebugEnabled() {
        return DebugSettings.isDebugMode();
    }

    public static String getApiAddress() {
        return prefs().getString("api_address", System.getProperty(HOST_PROPERTY, DEFAULT_HOST));
    }

    public static void setApiAddress(String address) {
        save("api_address", address);
    }

    public static String getLoginApiAddress() {
        return prefs().getString("login_api_address", System.getProperty(HOST_PROPERTY, DEFAULT_HOST));
    }

    public static void setLoginApiAddress(String address) {
        save("login_api_address", address);
    }

    public static String getWebAppAddress() {
        return prefs().getString("web_app_address", "");
    }

    public static void setWebAppAddress(String address) {
        save("web_app_address", address);
    }

    /** The host web pages are loaded from instead of their own; empty for their own. */
    public static String getCustomHost() {
        String address = getWebAppAddress();
        return TextUtils.isEmpty(address) ? "" : Uri.parse(address).getHost();
    }

    /** An empty address goes back to the default; the clients are built again with the new hosts. */
    private static void save(String key, String address) {
        if (TextUtils.isEmpty(address)) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, address).apply();
        }
        CosmicVideoApp.resetApiService();
    }
}

package com.kwai.dracarys;

import android.content.SharedPreferences;

import com.kwai.dracarys.json.JsonHelper;
import com.kwai.dracarys.preference.PreferenceHelper;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Values the app keeps across starts in the default preferences: the device's global id, the
 * cached web hosts, the time watched and whether the login prompt was shown.
 */
public final class DetailConfig {
  private static final String GLOBAL_ID = "global_id";
  private static final String CACHED_HOSTS = "cached_hosts";
  private static final String ENV_TYPE = "env_type";
  private static final String TOTAL_WATCH_MS = "total_watch_ms";
  private static final String LOGIN_PROMPTED = "login_prompted";

  private DetailConfig() {
  }

  private static SharedPreferences prefs() {
    return PreferenceHelper.getDefaultPreferences();
  }

  public static String getGlobalId() {
    return prefs().getString(GLOBAL_ID, "");
  }

  public static void setEgid(String egid) {
    prefs().edit().putString(GLOBAL_ID, egid).apply();
  }

  public static int getEnvType() {
    return prefs().getInt(ENV_TYPE, 0);
  }

  /** The cached hosts read as the given type, or null when none are cached. */
  public static Object getCachedHosts(Type type) {
    return JsonHelper.GSON.fromJson(prefs().getString(CACHED_HOSTS, null), type);
  }

  public static void setCachedHosts(List<String> hosts) {
    prefs().edit().putString(CACHED_HOSTS, JsonHelper.GSON.toJson(hosts)).apply();
  }

  public static long getTotalWatchMs() {
    return prefs().getLong(TOTAL_WATCH_MS, 0);
  }

  public static void setTotalWatchMs(long watchMs) {
    prefs().edit().putLong(TOTAL_WATCH_MS, watchMs).apply();
  }

  /** True when the user is signed in or was asked to once already. */
  public static boolean isLoggedIn() {
    return KwaiApp.currentUser.isLogin() || prefs().getBoolean(LOGIN_PROMPTED, false);
  }

  public static void markLoginPrompted() {
    prefs().edit().putBoolean(LOGIN_PROMPTED, true).apply();
  }
}

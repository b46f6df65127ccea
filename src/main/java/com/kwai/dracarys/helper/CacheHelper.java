package com.kwai.dracarys.helper;

import com.kwai.dracarys.preference.PreferenceHelper;

/**
 * The last measured size of the app's cache, in bytes.
 */
public final class CacheHelper {
  private static final String CACHE_SIZE = "cache_size";

  private CacheHelper() {
  }

  public static void updateCacheSize(long size) {
    PreferenceHelper.getDefaultPreferences().edit().putLong(CACHE_SIZE, size).apply();
  }

  public static long getCacheSize() {
    return PreferenceHelper.getDefaultPreferences().getLong(CACHE_SIZE, 0);
  }
}

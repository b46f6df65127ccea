// Stand-in for the maker's media cache SDK (com.kwai.cache): a folder of whole files, one per
// cache key, filled by offline tasks that download the URL.
package com.kwai.cache;

import java.io.File;

public final class AwesomeCache {
  static File cacheDir;
  static boolean enabled;

  private AwesomeCache() {}

  public static void globalEnableCache(boolean enable) {
    enabled = enable;
  }

  /** The file of a cache key, or null before the cache is set up or while it is off. */
  public static File cachedFile(String key) {
    return cacheDir == null || !enabled ? null : new File(cacheDir, key);
  }

  public static OfflineCacheTask newOfflineCachedFileTask(String url, String tag, String key) {
    return new OfflineCacheTask(url, key);
  }
}

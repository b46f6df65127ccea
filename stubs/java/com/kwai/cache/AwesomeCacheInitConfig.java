// Stand-in for the maker's media cache SDK (com.kwai.cache): sets the cache folder.
package com.kwai.cache;

import android.content.Context;

import java.io.File;

public final class AwesomeCacheInitConfig {
  static Object soLoader;

  private AwesomeCacheInitConfig() {}

  public static void setSoLoader(Object loader) {
    soLoader = loader;
  }

  public static void init(Context context, String cacheDir, String config) {
    AwesomeCache.cacheDir = new File(cacheDir);
    AwesomeCache.cacheDir.mkdirs();
  }
}

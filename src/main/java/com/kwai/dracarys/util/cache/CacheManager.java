package com.kwai.dracarys.util.cache;

import com.kwai.dracarys.KwaiApp;

import java.io.File;

/**
 * The app's cache dir: the external one when there is one.
 */
public final class CacheManager {
  public File getCacheDir() {
    File dir = KwaiApp.getAppContext().getExternalCacheDir();
    return dir != null ? dir : KwaiApp.getAppContext().getCacheDir();
  }
}

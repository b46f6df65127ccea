package com.kwai.dracarys.cache;

import com.kwai.dracarys.init.module.CacheInitModule;

/**
 * Clears the app's external cache and records the size left.
 */
public final class CacheClearTask implements Runnable {
  @Override
  public void run() {
    CacheInitModule.clearExternalCache();
  }
}

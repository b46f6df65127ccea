package com.kwai.dracarys.cache;

/**
 * The cache clear that the settings run on demand: the same package-size query and external cache
 * clear that CacheInitModule posts at home start.
 */
public final class CacheClearTask extends com.kwai.dracarys.init.module.CacheClearTask {
  public CacheClearTask() {
    super(null);
  }
}

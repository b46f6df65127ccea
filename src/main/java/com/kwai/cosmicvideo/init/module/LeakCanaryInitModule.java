/*
 * Installs LeakCanary on the app at init and keeps the returned RefWatcher in a static field.
 */
package com.kwai.cosmicvideo.init.module;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.init.InitThreadPools;

public class LeakCanaryInitModule extends InitThreadPools {
  /**
   * This field holds the RefWatcher returned by LeakCanary.install.
   */
  private static RefWatcher refWatcher;

  @Override
  public final void init(CosmicVideoApp context) {
    refWatcher = LeakCanary.install(context);
  }
}

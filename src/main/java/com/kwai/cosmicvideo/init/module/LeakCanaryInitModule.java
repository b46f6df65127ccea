package com.kwai.cosmicvideo.init.module;

import com.d.a.a_2;
import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.init.InitThreadPools;

public class LeakCanaryInitModule extends InitThreadPools {
  private static com.d.a.b refWatcher;

  @Override
  public final void init(CosmicVideoApp context) {
    // The returned watcher is kept in a static field for the life of the process.
    refWatcher = a_2.a();
  }
}

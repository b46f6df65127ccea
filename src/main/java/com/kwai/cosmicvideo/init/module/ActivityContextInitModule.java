/*
 * Creates an ActivityCallbacks object during init and registers it with the app instance as both
 * component callbacks and activity-lifecycle callbacks. getCallbacks returns that object, or null
 * before init has run.
 */
package com.kwai.cosmicvideo.init.module;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.activity.ActivityCallbacks;
import com.kwai.cosmicvideo.init.InitThreadPools;

public class ActivityContextInitModule extends InitThreadPools {
  private static ActivityCallbacks callbacks;

  @Override public final void init(CosmicVideoApp context) {
    callbacks = new ActivityCallbacks();
    CosmicVideoApp.getInstance().registerComponentCallbacks(callbacks);
    CosmicVideoApp.getInstance().registerActivityLifecycleCallbacks(callbacks);
  }

  public static ActivityCallbacks getCallbacks() {
    return callbacks;
  }
}

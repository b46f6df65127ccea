/*
 * When the app is ready, queues a task through postToPool that saves the current versionName
 * through AccountUtil.
 */
package com.kwai.cosmicvideo.init.module;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.init.InitThreadPools;
import com.kwai.cosmicvideo.util.AccountUtil;

public class UpdateAppVersionModule extends InitThreadPools {
  @Override
  public final void onAppReady() {
    super.onAppReady();
    postToPool(() -> AccountUtil.setAppVersion(CosmicVideoApp.versionName));
  }
}

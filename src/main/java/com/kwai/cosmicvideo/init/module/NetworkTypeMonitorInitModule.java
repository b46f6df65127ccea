/*
 * Creates the shared NetworkMonitor in the background at app init and stores it in the static
 * NetworkMonitor.instance.
 */
package com.kwai.cosmicvideo.init.module;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.init.InitThreadPools;
import com.kwai.cosmicvideo.util.NetworkMonitor;

public class NetworkTypeMonitorInitModule extends InitThreadPools {
  @Override
  public final void init(CosmicVideoApp init) {
    postToBackground(() -> {
      // The lambda takes the app from getInstance rather than the init argument. Until it runs,
      // NetworkMonitor.instance is not assigned by this code.
      final CosmicVideoApp context = CosmicVideoApp.getInstance();
      NetworkMonitor.instance = new NetworkMonitor(context);
    });
  }
}

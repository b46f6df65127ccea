/*
 * Registers an SdCardStateReceiver on the app in the background at init, using the receiver's own
 * intent filter.
 */
package com.kwai.cosmicvideo.init.module;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.init.InitThreadPools;
import com.kwai.cosmicvideo.receiver.SdCardStateReceiver;

public class SDCardStateInitModule extends InitThreadPools {
  @Override
  public final void init(CosmicVideoApp init) {
    postToBackground(() -> {
      // Any failure during registration is logged and swallowed, so the app keeps starting without
      // SD-card state updates.
      try {
        final SdCardStateReceiver receiver = new SdCardStateReceiver();
        CosmicVideoApp.getInstance().registerReceiver(receiver, SdCardStateReceiver.createIntentFilter());
      } catch (Throwable e) {
        android.util.Log.e("@", "fail to register SDCardStateReceiver", e);
      }
    });
  }
}

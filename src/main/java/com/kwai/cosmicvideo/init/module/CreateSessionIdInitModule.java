package com.kwai.cosmicvideo.init.module;

import android.os.SystemClock;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.init.InitThreadPools;

public class CreateSessionIdInitModule extends InitThreadPools {
  /**
   * Set at construction, so a foreground event before any background event measures from module
   * creation.
   */
  private long startTime = SystemClock.elapsedRealtime();

  @Override public final void onBackground() {
    startTime = SystemClock.elapsedRealtime();
  }

  @Override public final void onForeground() {
    // if the app go back from background and the interval over 5 minutes, we will consider it as a new session.
    if (SystemClock.elapsedRealtime() - startTime > 5 * 60 * 1000) {
      // The threshold is 300000 ms, and exactly five minutes does not reset the session.
      CosmicVideoApp.getAppStats().resetSession();
    }
  }
}

package com.kwai.cosmicvideo.init.module;

import android.os.Bundle;

import com.kwai.cosmicvideo.activity.HomeActivity;
import com.kwai.cosmicvideo.init.InitThreadPools;
import com.kwai.cosmicvideo.util.SystemInfoCollector;

public class SystemInfoCollectorInitModule extends InitThreadPools {
  private SystemInfoCollector collector;

  @Override
  public final void onHomeCreate(HomeActivity activity, Bundle savedInstanceState) {
    super.onHomeCreate(activity, savedInstanceState);
    // The collector is created and started on home creation when none is running. Pause stops it
    // and clears the field.
    if (collector == null) {
      collector = new SystemInfoCollector();
      collector.startMonitoring();
    }
  }

  @Override
  public final void onHomePause(HomeActivity activity) {
    super.onHomePause(activity);
    if (collector != null) {
      collector.stopMonitoring();
      collector = null;
    }
  }
}

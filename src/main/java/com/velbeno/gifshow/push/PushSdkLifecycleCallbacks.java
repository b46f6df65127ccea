/*
 * Tracks the resumed activity so that PushGlobals can ask the config whether the screen on top
 * blocks a notification.
 */
package com.velbeno.gifshow.push;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the activity on top, which the app may ask to block notifications.
 */
public final class PushSdkLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
  public Activity currentActivity;

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public void onActivityStarted(Activity activity) {}

  @Override
  public void onActivityResumed(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityPaused(Activity activity) {
    // Clears only when the paused activity is the one held, so a late pause does not wipe an
    // activity that has since resumed; between a pause and the next resume no activity is on top.
    if (currentActivity == activity) {
      currentActivity = null;
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

  @Override
  public void onActivityDestroyed(Activity activity) {}
}

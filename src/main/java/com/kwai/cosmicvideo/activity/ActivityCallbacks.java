/*
 * Lifecycle observer that tracks the latest created or resumed activity through a weak reference
 * and counts started activities. A count going 0 to 1 reports foreground to the app, and 1 to 0
 * reports background.
 */
package com.kwai.cosmicvideo.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import com.kwai.cosmicvideo.CosmicVideoApp;

import java.lang.ref.WeakReference;

/**
 * Keeps the current activity and tells the app when it comes to the foreground (first started
 * activity) and goes to the background (last one stopped).
 */
public class ActivityCallbacks implements ComponentCallbacks2, Application.ActivityLifecycleCallbacks {
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private int startedCount;

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old value: A starts 0→1 (foreground), B starts 1→2 (nothing).
        if (startedCount++ == 0) {
            CosmicVideoApp.getInstance().onForegroundChanged(true);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement tests the new value: A stops 2→1 (nothing), B stops 1→0 (background).
        if (--startedCount == 0) {
            CosmicVideoApp.getInstance().onForegroundChanged(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only if it is still the destroyed activity, so a newer one is not dropped.
        if (currentActivity.get() == activity) {
            currentActivity.clear();
        }
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}

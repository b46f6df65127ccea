/*
 * Refetches SDK configs when the app returns to the foreground after staying in the background for
 * at least the configured refresh interval. It uses elapsedRealtime, which keeps counting during
 * device sleep.
 */
package com.kwai.middleware.azeroth;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.SystemClock;

import com.kwai.middleware.azeroth.config.SdkConfigManager;

public class AzerothLifeCallbacks implements LifecycleObserver {
    private long startTime = -1L;
    private long stopTime = -1L;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onForeground() {
        startTime = SystemClock.elapsedRealtime();
        // Example: stop at 10000 and start at 70000 gives 60000, which fetches when the interval
        // is 60000. The first start has no stop, so the interval is 0.
        long interval = stopTime >= 0L ? startTime - stopTime : 0L;

        SdkConfigManager configManager = SdkConfigManager.getInstance();
        if (interval >= Azeroth.get().getInitParams().getRefreshIntervalMillis()) {
            configManager.fetchConfigs();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onBackground() {
        stopTime = SystemClock.elapsedRealtime();
    }
}

/*
 * Fallback SDK settings: a 30-second timeout (30000 ms), SdkEnvironmentCallbacks built around a
 * given environment, and no default DeviceInfo.
 */
package com.kwai.middleware.azeroth.config;

import android.support.annotation.Nullable;

import com.kwai.middleware.azeroth.network.ApiCallbacks;

import java.util.concurrent.TimeUnit;

public abstract class SdkDefaults {

    private static long getDefaultTimeout() {
        return TimeUnit.SECONDS.toMillis(30);
    }

    private static ApiCallbacks createApiCallbacks(SdkEnvironment environment) {
        return new SdkEnvironmentCallbacks(environment);
    }

    @Nullable
    private static DeviceInfo getDefaultDeviceInfo() {
        return null;
    }
}

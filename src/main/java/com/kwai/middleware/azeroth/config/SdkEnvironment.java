/*
 * Supplies the SDK with app information, optional device information, the config refresh interval
 * and the config API callbacks.
 */
package com.kwai.middleware.azeroth.config;

import android.support.annotation.Nullable;

import com.kwai.middleware.azeroth.network.ApiCallbacks;

public interface SdkEnvironment {

    AppInfo getAppInfo();

    @Nullable
    DeviceInfo getDeviceInfo();

    long getRefreshIntervalMillis();

    /**
     * configs api 相关的callback
     */
    ApiCallbacks getApiCallbacks();

}

/*
 * Supplies the Azeroth SDK with its runtime environment. App details come from an AzerothConfig of
 * the owning module, and device info is null. The refresh interval is 30 seconds (30000 ms), and
 * the API callbacks wrap this same environment.
 */
package com.kwai.dracarys.init.module;

import com.kwai.middleware.azeroth.config.AppInfo;
import com.kwai.middleware.azeroth.config.DeviceInfo;
import com.kwai.middleware.azeroth.config.SdkEnvironment;
import com.kwai.middleware.azeroth.config.SdkEnvironmentCallbacks;
import com.kwai.middleware.azeroth.network.ApiCallbacks;

import java.util.concurrent.TimeUnit;

final class AzerothDelegate implements SdkEnvironment {

  private final AzerothInitModule owner;

  AzerothDelegate(AzerothInitModule owner) {
    this.owner = owner;
  }

  @Override
  public final AppInfo getAppInfo() {
    // Creating an inner-class instance needs the owning module. Each call builds a new object
    // whose getters read user state at the time they are called.
    return owner.new AzerothConfig();
  }

  @Override
  public final DeviceInfo getDeviceInfo() {
    return null;
  }

  @Override
  public final long getRefreshIntervalMillis() {
    return TimeUnit.SECONDS.toMillis(30);
  }

  @Override
  public final ApiCallbacks getApiCallbacks() {
    return new SdkEnvironmentCallbacks(this);
  }

}

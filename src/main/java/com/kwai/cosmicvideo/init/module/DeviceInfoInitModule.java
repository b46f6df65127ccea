/*
 * Fills static device fields on CosmicVideoApp at init: a device-info string from DeviceUtil, the
 * model and the user agent.
 */
package com.kwai.cosmicvideo.init.module;

import android.os.Build;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.init.InitThreadPools;
import com.kwai.cosmicvideo.util.DeviceUtil;

public class DeviceInfoInitModule extends InitThreadPools {
  @Override public final void init(CosmicVideoApp context) {
    CosmicVideoApp.deviceInfo = DeviceUtil.getDeviceInfo();
    // The model has the form MANUFACTURER(MODEL).
    CosmicVideoApp.deviceModel = Build.MANUFACTURER + "(" + Build.MODEL + ")";
    // The Android release number is appended to the fixed prefix.
    CosmicVideoApp.userAgent = CosmicVideoApp.userAgentPrefix + Build.VERSION.RELEASE;
  }
}

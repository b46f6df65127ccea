package com.kwai.dracarys;

import android.content.Context;

import com.velbeno.utility.env.AppEnv;

/**
 * The application Robolectric creates in place of {@link KwaiApp} (it looks for "Test" + the
 * manifest's name): the test device has no native library folder, which Fresco's loader reads,
 * and crash reports stay off (the reporter's server can't be reached, and its handler of uncaught
 * exceptions would end the test JVM).
 */
public class TestKwaiApp extends KwaiApp {
  @Override
  protected void attachBaseContext(Context base) {
    AppEnv.CRASH_REPORT_ENABLED = false;
    super.attachBaseContext(base);
  }

  @Override
  public void onCreate() {
    getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
    super.onCreate();
  }
}

package com.kwai.dracarys;

/**
 * The application Robolectric creates in place of {@link KwaiApp} (it looks for "Test" + the
 * manifest's name): the test device has no native library folder, which Fresco's loader reads.
 */
public class TestKwaiApp extends KwaiApp {
  @Override
  public void onCreate() {
    getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
    super.onCreate();
  }
}

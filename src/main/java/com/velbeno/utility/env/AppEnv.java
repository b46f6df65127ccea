package com.velbeno.utility.env;

/** Build switches of the app. */
public final class AppEnv {
  public static boolean DEBUG = false;
  public static boolean CRASH_REPORT_ENABLED = true;

  private AppEnv() {
  }
}

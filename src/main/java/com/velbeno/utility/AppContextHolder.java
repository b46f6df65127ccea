/*
 * Holds the application context and build facts in public static fields that the setters fill and
 * any code may read; nothing here synchronizes or guards them, so readers see whatever was last
 * set.
 */
package com.velbeno.utility;

import android.content.Context;

/** The application context and build facts, set once while the application attaches. */
public final class AppContextHolder {
  public static Context appContext;
  public static boolean debug;
  public static String versionName;
  public static int versionCode;

  private AppContextHolder() {
  }

  public static void init(Context context) {
    Context app = context.getApplicationContext();
    // Keeps the application context rather than the given one, so an Activity passed in is not
    // retained; if there is no application context, the given context is stored instead.
    appContext = app != null ? app : context;
  }

  public static void setDebug(boolean isDebug) {
    debug = isDebug;
  }

  public static void setVersion(String name, int code) {
    versionName = name;
    versionCode = code;
  }
}

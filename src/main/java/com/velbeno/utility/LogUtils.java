/*
 * Thin wrappers over android.util.Log with the same tags, messages and priorities; nothing here is
 * filtered by the debug flag, so every call reaches the system log.
 */
package com.velbeno.utility;

import android.util.Log;

public final class LogUtils {
  private LogUtils() {
  }

  public static void d(String tag, String msg) {
    Log.d(tag, msg);
  }

  public static void i(String tag, String msg) {
    Log.i(tag, msg);
  }

  public static void e(String tag, String msg) {
    Log.e(tag, msg);
  }

  public static void e(String tag, String msg, Throwable throwable) {
    Log.e(tag, msg, throwable);
  }

  public static String getStackTraceString(Throwable throwable) {
    return Log.getStackTraceString(throwable);
  }
}

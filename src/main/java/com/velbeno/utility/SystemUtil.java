/*
 * Reads device and process facts from system services and build constants. getProcessName tries
 * Application.getProcessName, then the running process list, then the process's own /proc cmdline,
 * and caches the first non-empty answer in a static field; isInMainProcess builds on it. Service
 * lookups that return null give empty strings or false rather than throwing.
 */
package com.velbeno.utility;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.FileInputStream;
import java.util.Locale;

public final class SystemUtil {
  /**
   * Cached process name; it never changes for a running process, so it is filled once and read
   * after that.
   */
  private static String sProcessName;

  private SystemUtil() {
  }

  public static boolean isApiLevelAtLeast(int level) {
    return Build.VERSION.SDK_INT >= level;
  }

  public static String getOsVersion() {
    return "ANDROID_" + Build.VERSION.RELEASE;
  }

  public static String getOperatorName(Context context) {
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String name = tm == null ? null : tm.getNetworkOperatorName();
    return name == null ? "" : name;
  }

  public static String getMachineId(Context context) {
    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    return id == null ? "" : id;
  }

  public static String getProcessName(Context context) {
    if (sProcessName != null) {
      return sProcessName;
    }
    String name = null;
    // Application.getProcessName exists only from API 28, so older devices go straight to the
    // fallbacks.
    if (isApiLevelAtLeast(28)) {
      name = Application.getProcessName();
    }
    if (StringUtils.isEmpty(name)) {
      ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      if (am != null && am.getRunningAppProcesses() != null) {
        // Matches this process by pid; getRunningAppProcesses is called again for the loop, so the
        // list checked for null above is not the one iterated.
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
          if (info.pid == Process.myPid()) {
            name = info.processName;
          }
        }
      }
    }
    if (StringUtils.isEmpty(name)) {
      // Last fallback when neither system call gave a name.
      name = readCmdline();
    }
    // Only a non-empty name is cached, so a failed lookup is retried on the next call instead of
    // sticking as null.
    if (!StringUtils.isEmpty(name)) {
      sProcessName = name;
    }
    return name;
  }

  private static String readCmdline() {
    // The cmdline entry holds the process name followed by a NUL byte; one read of at most 256
    // bytes is taken, so a longer name is cut off.
    try (FileInputStream in = new FileInputStream("/proc/" + Process.myPid() + "/cmdline")) {
      byte[] buf = new byte[256];
      int n = in.read(buf);
      int end = 0;
      // Stops at the first NUL; if the read returned -1 the loop never runs, end stays 0 and null
      // is returned.
      while (end < n && buf[end] != 0) {
        end++;
      }
      return end > 0 ? new String(buf, 0, end) : null;
    } catch (Exception e) {
      return null;
    }
  }

  public static boolean isInMainProcess(Context context) {
    // The main process is named after the package, while other processes add a suffix after a
    // colon, so only the main one compares equal; a null name gives false.
    return context.getPackageName().equals(getProcessName(context));
  }

  /** True when this process was started to show the app in front (not for a service or receiver). */
  public static boolean isColdLaunch(Context context) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    if (am == null || am.getRunningAppProcesses() == null) {
      return false;
    }
    for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
      if (info.pid == Process.myPid()) {
        // Foreground importance for this pid marks a launch to show UI; a process with no matching
        // entry gives false.
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
      }
    }
    return false;
  }

  /** Locales whose short texts are a few square glyphs (Chinese, Japanese, Korean). */
  public static boolean isLocaleCompatible(Locale locale) {
    if (locale == null) {
      return false;
    }
    String language = locale.getLanguage();
    // Compares only the language code, so any country variant such as zh-TW or ja-JP matches.
    return "zh".equals(language) || "ja".equals(language) || "ko".equals(language);
  }
}

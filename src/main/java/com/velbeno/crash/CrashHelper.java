package com.velbeno.crash;

import com.tencent.bugly.crashreport.CrashReport;

/** The user that crash reports are filed under. */
public final class CrashHelper {
  /** The last user id given, applied again once the crash SDK starts. */
  public static String sUserId;

  private CrashHelper() {
  }

  public static void setUserId(String userId) {
    sUserId = userId;
    CrashReport.setUserId(userId);
  }
}

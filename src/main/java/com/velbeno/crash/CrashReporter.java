package com.velbeno.crash;

import com.tencent.bugly.crashreport.CrashReport;

public final class CrashReporter {
  private CrashReporter() {
  }

  /** Files an exception the app caught and survived. */
  public static void postCatchedException(Throwable throwable) {
    CrashReport.postCatchedException(throwable);
  }
}

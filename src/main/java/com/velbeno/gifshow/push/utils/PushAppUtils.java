package com.velbeno.gifshow.push.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.velbeno.gifshow.push.PushManager;

import java.util.List;

public final class PushAppUtils {
  private PushAppUtils() {}

  public static Application getApplication(Context context) {
    return (Application) context.getApplicationContext();
  }

  /** Push runs only while the app's config has it enabled. */
  public static boolean isPushSupported(Context context) {
    PushManager manager = PushManager.getInstance();
    return manager.config != null && manager.config.isPushEnabled();
  }

  /** False when the user restricted the app's background work (API 28+). */
  public static boolean isBackgroundAllowed(Context context) {
    if (Build.VERSION.SDK_INT < 28) {
      return true;
    }
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    return manager == null || !manager.isBackgroundRestricted();
  }

  public static boolean isMainProcess(Context context) {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> processes =
        manager == null ? null : manager.getRunningAppProcesses();
    if (processes != null) {
      for (ActivityManager.RunningAppProcessInfo info : processes) {
        if (info.pid == Process.myPid()) {
          return context.getPackageName().equals(info.processName);
        }
      }
    }
    return true;
  }

  /** Vendor SDKs are started once, from the main process, and only while push is enabled. */
  public static boolean canInitPush(Context context) {
    return isMainProcess(context) && isPushSupported(context);
  }
}

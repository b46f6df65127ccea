/*
 * Creates the app-wide LogManager in initContext with a LogConfig that supplies app metadata on
 * demand. It records the launch start time in the main process. getLogManager returns the
 * instance, or null before initContext has run.
 */
package com.kwai.cosmicvideo.init.module;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.activity.HomeActivity;
import com.kwai.cosmicvideo.debug.DebugSettings;
import com.kwai.cosmicvideo.init.InitThreadPools;
import com.kwai.cosmicvideo.log.LogDbHandler;
import com.kwai.cosmicvideo.util.AccountUtil;
import com.velbeno.gifshow.log.LogConfig;
import com.velbeno.gifshow.log.LogHandler;
import com.velbeno.gifshow.log.LogManager;
import com.velbeno.utility.SystemUtil;

public class LogManagerInitModule extends InitThreadPools {
  private static LogManager logManager;

  @Override
  public final void initContext(Context context) {
    // The getters read CosmicVideoApp fields on each call rather than copying them, so values
    // assigned later by other modules, such as channel and currentUser, still reach the logger.
    logManager = new LogManager(context, new LogConfig() {
      @Override
      public final String getChannel() {
        return CosmicVideoApp.channel;
      }

      @Override
      public final String getVersionName() {
        return CosmicVideoApp.versionName;
      }

      @Override
      public final int getVersionCode() {
        return CosmicVideoApp.versionCode;
      }

      @Override
      public final String getDeviceInfo() {
        return CosmicVideoApp.deviceInfo;
      }

      @Override
      public final String getUserId() {
        // The encrypted id is preferred. If it is empty, the numeric id is used, with 0 counted as
        // absent. For example, an empty encrypted id and numeric id 42 give "42", while 0 gives
        // null.
        return CosmicVideoApp.currentUser == null ? null
                : TextUtils.isEmpty(CosmicVideoApp.currentUser.getEUserId()) ?
                CosmicVideoApp.currentUser.getUserId() == 0 ? null : String.valueOf(CosmicVideoApp.currentUser.getUserId())
                : CosmicVideoApp.currentUser.getEUserId();
      }

      @Override
      public final int getFreeMemoryMb() {
        // Shifting right by 20 converts bytes to megabytes. For example, 536870912 bytes gives
        // 512.
        return (int) (AccountUtil.getFreeMemory() >> 20);
      }

      @Override
      public final String getAppName() {
        return CosmicVideoApp.appName;
      }

      @Override
      public final String getDatabaseName() {
        return "cosmic_video_log_db";
      }

      @Override
      public final LogHandler getLogHandler() {
        return new LogDbHandler();
      }

      @Override
      public final long getLogInterval() {
        // Debug mode forces a 10000 ms interval, overriding the value stored in AccountUtil.
        return DebugSettings.isDebugMode() ? 10000 : AccountUtil.getLogInterval();
      }
    });

    // Only the main process sets startTime. A warm launch stores 0 instead of a timestamp.
    if (SystemUtil.isInMainProcess(context)) {
      if (SystemUtil.isColdLaunch(context)) {
        CosmicVideoApp.startTime = System.currentTimeMillis();
      } else {
        CosmicVideoApp.startTime = 0L;
      }
    }
  }

  /**
   * This override and onAppReady only call the parent implementation.
   */
  @Override
  public final void onHomePause(HomeActivity activity) {
    super.onHomePause(activity);
  }

  @Override
  public final void onAppReady() {
    super.onAppReady();
  }

  public static LogManager getLogManager() {
    return logManager;
  }
}

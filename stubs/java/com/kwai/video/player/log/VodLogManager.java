// Stand-in for the maker's video player SDK (com.kwai.video.player): holds the app's logger.
package com.kwai.video.player.log;

public final class VodLogManager {
  private static VodLogger sLogger;

  private VodLogManager() {}

  public static void setLogger(VodLogger logger) {
    sLogger = logger;
  }

  public static void info(String tag, String message) {
    if (sLogger != null) {
      sLogger.info(tag, message);
    }
  }
}

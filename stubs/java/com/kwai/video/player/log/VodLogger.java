// Stand-in for the maker's video player SDK (com.kwai.video.player): where the player logs.
package com.kwai.video.player.log;

public interface VodLogger {
  void verbose(String tag, String message);

  void info(String tag, String message);

  void debug(String tag, String message);

  void warn(String tag, String message);

  void error(String tag, String message);
}

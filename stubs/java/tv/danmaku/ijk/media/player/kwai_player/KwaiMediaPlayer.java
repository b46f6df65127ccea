// Stand-in for the maker's ijkplayer fork (tv.danmaku.ijk): the player VodPlayer drives; the
// native log levels are kept only.
package tv.danmaku.ijk.media.player.kwai_player;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class KwaiMediaPlayer extends IjkMediaPlayer {
  static int logLevel;
  static int kwaiLogLevel;

  public static void native_setLogLevel(int level) {
    logLevel = level;
  }

  public static void native_setKwaiLogLevel(int level) {
    kwaiLogLevel = level;
  }
}

// Stand-in for the maker's ijkplayer fork (tv.danmaku.ijk): native library set-up; the stand-in
// player needs no native code, so it only keeps what it is given.
package tv.danmaku.ijk.media.player;

import android.content.Context;

public final class IjkMediaPlayerInitConfig {
  static Object soLoader;
  static Context appContext;

  private IjkMediaPlayerInitConfig() {}

  public static void setSoLoader(Object loader) {
    soLoader = loader;
  }

  public static void init(Context context) {
    appContext = context.getApplicationContext();
  }
}

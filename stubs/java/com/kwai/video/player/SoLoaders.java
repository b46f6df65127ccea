// Stand-in for the maker's video player SDK (com.kwai.video.player): the native library loaders
// handed to the cache and player set-up; the stand-in player loads no native code.
package com.kwai.video.player;

import android.content.Context;

public final class SoLoaders {
  private SoLoaders() {}

  public static class CacheSoLoader {
    public final Context context;

    public CacheSoLoader(Context context) {
      this.context = context;
    }
  }

  public static class PlayerSoLoader {
    public final Context context;

    public PlayerSoLoader(Context context) {
      this.context = context;
    }
  }
}

// Stand-in for the maker's video player SDK (com.kwai.video.platform): picks the decoder platform
// of the phone; the stand-in player has one, so init only keeps the context.
package com.kwai.video.platform;

import android.content.Context;

public final class SwitchPlatformHelper {
  private static final SwitchPlatformHelper INSTANCE = new SwitchPlatformHelper();
  private Context context;

  public static SwitchPlatformHelper getInstance() {
    return INSTANCE;
  }

  public void init(Context context) {
    this.context = context.getApplicationContext();
  }
}

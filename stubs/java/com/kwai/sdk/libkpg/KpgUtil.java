// Stand-in for the maker's KPG image decoder SDK (com.kwai.sdk.libkpg): the Qy265 codec switch.
// The stand-in has no Qy265 codec, so it is never actually enabled.
package com.kwai.sdk.libkpg;

import android.content.Context;

public final class KpgUtil {
  private static boolean sQy265Requested;

  private KpgUtil() {}

  public static void enableQy265(boolean enable, Context context) {
    sQy265Requested = enable;
  }

  public static boolean isQy265ActuallyEnabled() {
    return false;
  }
}

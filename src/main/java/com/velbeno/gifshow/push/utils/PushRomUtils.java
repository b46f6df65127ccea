package com.velbeno.gifshow.push.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Tells the phone maker's ROM (EMUI, OPPO, VIVO, FLYME ...), which picks the vendor push service.
 */
public final class PushRomUtils {
  private PushRomUtils() {}

  public static boolean isRom(String rom) {
    String maker;
    switch (rom) {
      case "EMUI":
        maker = "HUAWEI";
        break;
      case "FLYME":
        maker = "MEIZU";
        break;
      case "MIUI":
        maker = "XIAOMI";
        break;
      default:
        maker = rom;
    }
    return maker.equalsIgnoreCase(Build.MANUFACTURER)
        || (Build.DISPLAY != null && Build.DISPLAY.toUpperCase(Locale.US).contains(rom));
  }
}

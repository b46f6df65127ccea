package com.velbeno.utility;

import android.os.Build;

import java.util.Locale;

/** Vendor ROMs whose window and keyboard measurements differ from stock Android. */
public final class RomUtils {
  private RomUtils() {
  }

  private static String manufacturer() {
    return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
  }

  /** MIUI, EMUI (Xiaomi, Huawei, Honor). */
  public static boolean isSpecialRom() {
    String m = manufacturer();
    return m.contains("xiaomi") || m.contains("huawei") || m.contains("honor");
  }

  /** ColorOS, Funtouch, Flyme (OPPO, vivo, Meizu). */
  public static boolean isOtherRom() {
    String m = manufacturer();
    return m.contains("oppo") || m.contains("vivo") || m.contains("meizu");
  }
}

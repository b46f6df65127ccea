/*
 * Formats a millisecond duration as a clock-style string, adding the hours field only when there
 * is at least one hour.
 */
package com.velbeno.utility;

import java.util.Locale;

public final class TimeUtils {
  private TimeUtils() {
  }

  /** 65000 gives "01:05", 3725000 gives "1:02:05". */
  public static String formatDuration(long ms) {
    // Negative input becomes 0, and sub-second remainders are dropped: 3599999 ms gives 3599 s,
    // shown as "59:59".
    long seconds = Math.max(0, ms) / 1000;
    long h = seconds / 3600;
    long m = seconds / 60 % 60;
    long s = seconds % 60;
    return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
  }
}

package com.velbeno.utility;

public final class ColorUtils {
  private ColorUtils() {
  }

  /** The ARGB colour {@code fraction} of the way from {@code from} to {@code to}. */
  public static int interpolate(int from, int to, float fraction) {
    float f = Math.max(0f, Math.min(1f, fraction));
    int a = channel(from >>> 24, to >>> 24, f);
    int r = channel((from >> 16) & 0xff, (to >> 16) & 0xff, f);
    int g = channel((from >> 8) & 0xff, (to >> 8) & 0xff, f);
    int b = channel(from & 0xff, to & 0xff, f);
    return a << 24 | r << 16 | g << 8 | b;
  }

  private static int channel(int from, int to, float f) {
    return Math.round(from + (to - from) * f);
  }
}

package com.velbeno.utility;

import java.util.Locale;

/** String.format with Locale.US, so digits and separators do not follow the device locale. */
public final class LocaleUSUtil {
  private LocaleUSUtil() {
  }

  public static String format(String format, Object... args) {
    return String.format(Locale.US, format, args);
  }
}

package com.velbeno.utility;

import java.util.Locale;

public final class LocaleUtil {
  private LocaleUtil() {
  }

  /** The device language as an Accept-Language tag, e.g. "zh-cn". */
  public static String getAcceptLanguage() {
    Locale locale = Locale.getDefault();
    String country = locale.getCountry();
    String tag = country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    return tag.toLowerCase(Locale.US);
  }
}

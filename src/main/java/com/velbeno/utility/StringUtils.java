/*
 * Null-tolerant string helpers plus a URL builder that adds query parameters through Uri.Builder,
 * which encodes them and keeps any fragment at the end.
 */
package com.velbeno.utility;

import android.net.Uri;
import android.widget.TextView;

import java.util.Map;

public final class StringUtils {
  private StringUtils() {
  }

  public static boolean isEmpty(CharSequence text) {
    return text == null || text.length() == 0;
  }

  public static boolean equals(CharSequence a, CharSequence b) {
    // Compares content across CharSequence types, so a String "ab" equals a StringBuilder "ab";
    // two nulls are equal through a == b.
    return a == b || (a != null && b != null && a.toString().equals(b.toString()));
  }

  public static String emptyIfNull(String text) {
    return text == null ? "" : text;
  }

  public static String valueOf(int value) {
    return String.valueOf(value);
  }

  public static CharSequence textOf(TextView view) {
    CharSequence text = view == null ? null : view.getText();
    return text == null ? "" : text;
  }

  /** Appends each entry to the url's query, keeping its fragment last and encoding the values. */
  public static String appendUrlParams(String url, Map<String, String> params) {
    // With no parameters the url is returned untouched, without being parsed or rebuilt.
    if (params == null || params.isEmpty()) {
      return url;
    }
    Uri.Builder builder = Uri.parse(url).buildUpon();
    for (Map.Entry<String, String> entry : params.entrySet()) {
      // Null values are sent as an empty value, so an entry a to null appends "a=".
      builder.appendQueryParameter(entry.getKey(), emptyIfNull(entry.getValue()));
    }
    return builder.build().toString();
  }
}

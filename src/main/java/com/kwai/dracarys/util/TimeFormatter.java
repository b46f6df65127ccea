package com.kwai.dracarys.util;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * How a moment in the past is shown: "just now", minutes or hours ago, yesterday, or the date.
 */
public final class TimeFormatter {
  private TimeFormatter() {
  }

  public static String format(Context context, long timestamp) {
    long now = System.currentTimeMillis();
    if (now - timestamp < DateUtils.MINUTE_IN_MILLIS) {
      return context.getString(com.kwai.cosmicvideo.R.string.time_just_now);
    }
    if (now - timestamp < DateUtils.WEEK_IN_MILLIS) {
      return DateUtils.getRelativeTimeSpanString(timestamp, now, DateUtils.MINUTE_IN_MILLIS).toString();
    }
    return DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE);
  }
}

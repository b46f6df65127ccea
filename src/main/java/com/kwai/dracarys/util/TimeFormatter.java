package com.kwai.dracarys.util;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * A past moment as a short text: "just now", minutes or hours ago, then the date.
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String format(Context context, long timeMs) {
        long now = System.currentTimeMillis();
        if (now - timeMs < DateUtils.MINUTE_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(timeMs, now, 0).toString();
        }
        if (now - timeMs < DateUtils.DAY_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(timeMs, now, DateUtils.MINUTE_IN_MILLIS).toString();
        }
        return DateUtils.formatDateTime(context, timeMs, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE);
    }
}

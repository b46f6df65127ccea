package com.kwai.cosmicvideo.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.kwai.cosmicvideo.CosmicVideoApp;

/** Colours from the server's strings, and formatted texts. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour the string names ("#RRGGBB" or "#AARRGGBB"), or the default when it names none. */
    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /** The colour with the given alpha (0-255); the default colour, with that alpha, when none parses. */
    public static int parseColorWithAlpha(String color, int alpha, int defaultColor) {
        int value = parseColor(color, defaultColor);
        return Color.argb(alpha, Color.red(value), Color.green(value), Color.blue(value));
    }

    public static String format(int resId, Object... args) {
        return CosmicVideoApp.getAppContext().getString(resId, args);
    }

    /** Counts of ten thousand and more as "1.2w", below that as they are. */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000.0f);
    }

    public static CharSequence getText(TextView view) {
        return view.getText() == null ? "" : view.getText().toString().trim();
    }
}

/*
 * Formats colour ints as hex text, and checks colour strings by trying Android's parser.
 */
package com.kwai.yoda.util;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.Locale;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * "#AARRGGBB", e.g. Color.WHITE gives "#FFFFFFFF".
     */
    public static String colorToString(int color) {
        // %08X pads to eight hex digits, alpha byte first. A negative int prints as its unsigned
        // bits, so Color.BLUE (0xFF0000FF) gives "#FF0000FF".
        return String.format(Locale.US, "#%08X", color);
    }

    /**
     * True for what Color.parseColor accepts.
     */
    public static boolean isValidColor(String color) {
        // Null or empty text is rejected before the parser is tried.
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        try {
            Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}

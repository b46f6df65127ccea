/*
 * Turns one code point into a string and checks that the whole string matches
 * TextPatterns.DOUBLE_WIDTH.
 */
package com.kwai.cosmicvideo.util;

public final class CharUtil {
    private CharUtil() {
    }

    public static boolean isDoubleWidth(int codePoint) {
        return TextPatterns.DOUBLE_WIDTH.matcher(new String(Character.toChars(codePoint))).matches();
    }
}

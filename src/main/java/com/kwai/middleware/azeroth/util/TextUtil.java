/*
 * Thin wrappers over Android's TextUtils: empty means null or zero length, and two nulls count as
 * equal.
 */
package com.kwai.middleware.azeroth.util;

import android.text.TextUtils;

public final class TextUtil {
    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }
}

/*
 * String helpers that tolerate null: emptiness tests, conversion of null to "", and a cap of 1000
 * characters.
 */
package com.kwai.kanas.device;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class StringUtils {

    public static boolean isEmpty(@Nullable CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * A null object and a toString() that returns null both give "".
     */
    public static @NonNull String toSafeString(Object object) {
        if (object != null) {
            return nullToEmpty(object.toString());
        }

        return "";
    }

    @NonNull
    private static String truncate(String str) {
        if (str == null) {
            return "";
        }

        // A 1500-character string keeps its first 1000; shorter strings come back whole.
        return str.substring(0, Math.min(1000, str.length()));
    }

    @NonNull
    public static String nullToEmpty(String str) {
        return str != null ? str : "";
    }
}

/*
 * Argument checks that run only in debug mode, plus two small helpers. checkNotEmpty and checkTrue
 * read the global config from Kanas.get() and enforce anything only when no config is set yet or
 * debug mode is on; otherwise they return without looking at their arguments.
 */
package com.kwai.kanas.device;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.kwai.kanas.Kanas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public final class Preconditions {
    @NonNull
    public static <E> ArrayList<E> listOf(E... elements) {
        return new ArrayList<E>(Arrays.asList(elements));
    }

    public static void checkNotEmpty(Object ... objects) {
        if (Kanas.get().getConfig() != null && !Kanas.get().getConfig().debugMode()) {
            return;
        }

        // Null, "", or an empty Collection, Map or JsonObject throws NullPointerException; any
        // other type passes, e.g. an Integer 0.
        for (Object obj : objects) {
            if (obj == null
                    || (obj instanceof String && TextUtils.isEmpty((String) obj))
                    || (obj instanceof Collection && ((Collection) obj).isEmpty())
                    || (obj instanceof Map) && ((Map) obj).isEmpty()
                    || (obj instanceof JsonObject) && ((JsonObject) obj).entrySet().isEmpty()
                    ) {
                throw new NullPointerException();
            }
        }
    }

    public static void checkTrue(boolean ... conditions) {
        if (Kanas.get().getConfig() != null && !Kanas.get().getConfig().debugMode()) {
            return;
        }

        for (boolean condition : conditions) {
            if (!condition) {
                throw new IllegalArgumentException();
            }
        }
    }

    /**
     * The second value is returned as is, so the result is null when both are null.
     */
    public static <T> T firstNonNull(T first, T second) {
        return first != null ? first : second;
    }

}

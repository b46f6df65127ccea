/*
 * List helper.
 */
package com.kwai.middleware.azeroth.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        // Copies into an ArrayList, so unlike Arrays.asList the result can grow and shrink, and it
        // is not backed by the array.
        return new ArrayList<>(Arrays.asList(items));
    }
}

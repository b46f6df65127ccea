/*
 * Holds a shared Gson instance, reflected generic types for string maps and upgrade lists, and a
 * parser that turns a version string into its numeric parts.
 */
package com.kwai.middleware.azeroth.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwai.middleware.azeroth.upgrade.SdkUpgradeInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class JsonUtils {
    public static final Gson GSON = new Gson();
    /**
     * Gson needs these TypeTokens because a plain Map.class or List.class loses the element types
     * at runtime.
     */
    public static final Type MAP_TYPE = new TypeToken<Map<String, String>>() {}.getType();
    public static final Type UPGRADE_INFO_LIST_TYPE = new TypeToken<List<SdkUpgradeInfo>>() {}.getType();

    private JsonUtils() {
    }

    /**
     * "1.10.2" gives [1, 10, 2]; each part counts by its leading digits, so "3-beta" is 3 and a
     * part without digits is 0.
     */
    public static List<Integer> parseVersionParts(String version) {
        List<Integer> parts = new ArrayList<>();
        // The dot is escaped because split takes a regex. "1..2" gives [1, 0, 2], trailing empty
        // parts are dropped so "1.2." gives [1, 2], and "" gives [0]. A null version throws.
        for (String part : version.split("\\.")) {
            int value = 0;
            for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)); i++) {
                // Stops at the first non-digit, so "10rc2" counts as 10 and the "2" is ignored.
                value = value * 10 + (part.charAt(i) - '0');
            }
            parts.add(value);
        }
        return parts;
    }
}

/*
 * Wraps one shared Gson instance that converts objects to and from JSON text.
 */
package com.kwai.yoda.util;

import com.google.gson.Gson;

public final class JsonUtils {
    /**
     * Gson instances are thread-safe, so this single static one serves every caller.
     */
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * null when the text is not JSON of that type.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            // Any exception Gson throws, for malformed text or a type mismatch, is swallowed here.
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}

package com.kwai.kanas.network;

import java.util.Map;

import okhttp3.Request;

public final class RequestTags {
    // Reads a value from the map stored as the request tag, if any.
    public static <T> T getTag(Request request, String key) {
        Object o = request.tag();
        // A tag that is not a Map yields null. The cast is unchecked, so a mismatched T fails at
        // the caller.
        if (o instanceof Map) {
            return (T) ((Map) o).get(key);
        }
        return null;
    }
}

/*
 * Holds Gson type tokens for generic lists and a string map, a preference file name and key, and
 * two instance fields.
 */
package com.kwai.dracarys.cache;

import com.google.gson.reflect.TypeToken;
import com.velbeno.gifshow.model.CDNUrl;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class CacheTypes {
    /**
     * The anonymous TypeToken subclass keeps List<CDNUrl> at runtime, which List.class alone loses
     * to erasure, so Gson can build CDNUrl elements.
     */
    public static final Type CDN_URL_LIST_TYPE = new TypeToken<List<CDNUrl>>() {
    }.getType();
    public static final Type STRING_LIST_TYPE = new TypeToken<List<String>>() {
    }.getType();
    public static final Type LONG_LIST_TYPE = new TypeToken<List<Long>>() {
    }.getType();

    public static final Type STRING_MAP_TYPE = new TypeToken<Map<String, String>>() {
    }.getType();

    public static final String PREFERENCE_NAME = "CommonPreferenceHelper";
    public static final String USER_PREF_KEY = "user";
    public String cacheKey;
    public List<String> pendingKeys;

}

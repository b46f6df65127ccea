/*
 * Parses the stored config string for a key as JSON into the requested type.
 */
package com.kwai.middleware.azeroth.config;

import android.support.annotation.Nullable;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.util.JsonUtils;

import java.lang.reflect.Type;

public abstract class ConfigReader {

    @Nullable
    public static Object readConfig(ConfigStore store, String key, Type type) {
        String configString = store.getConfig(key);
        try {
            // A parse failure is rethrown as a RuntimeException in debug mode and becomes a null
            // result otherwise.
            return JsonUtils.GSON.fromJson(configString, type);
        } catch (Exception e) {
            if (Azeroth.get().isDebugMode()) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }
}

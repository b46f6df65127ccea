/*
 * Hands out one object per requested type, made on the first request and kept in INSTANCES. On
 * that first request it builds the first class in PluginLoader.REGISTERED that can be assigned to
 * the type, or the type itself when none can. A class registered after an instance is cached does
 * not replace that instance.
 */
package com.kwai.cosmicvideo.plugin;

import java.util.HashMap;
import java.util.Map;

/** One instance per registered plugin type, made on first use. */
public final class PluginManager {
    static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    private PluginManager() {
    }

    public static synchronized <T> T get(Class<T> type) {
        Object instance = INSTANCES.get(type);
        if (instance == null) {
            try {
                for (Class<?> registered : PluginLoader.REGISTERED) {
                    // List order decides, so the first matching subclass wins; the type itself is
                    // built only when none matches.
                    if (type.isAssignableFrom(registered)) {
                        instance = registered.getDeclaredConstructor().newInstance();
                        break;
                    }
                }
                if (instance == null) {
                    instance = type.getDeclaredConstructor().newInstance();
                }
            } catch (Exception e) {
                // No instance is cached on failure, for example when there is no no-argument
                // constructor, so the next call tries again.
                throw new IllegalStateException("No plugin for " + type, e);
            }
            INSTANCES.put(type, instance);
        }
        return type.cast(instance);
    }
}

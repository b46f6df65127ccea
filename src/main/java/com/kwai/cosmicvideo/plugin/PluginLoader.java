package com.kwai.cosmicvideo.plugin;

import java.util.ArrayList;
import java.util.List;

/** The plugin classes the app registers at start; PluginManager makes them. */
public final class PluginLoader {
    static final List<Class<?>> REGISTERED = new ArrayList<>();

    private PluginLoader() {
    }

    public static synchronized void register(Class<?> pluginClass) {
        if (!REGISTERED.contains(pluginClass)) {
            REGISTERED.add(pluginClass);
        }
    }
}

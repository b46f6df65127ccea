/*
 * Builds each plugin type lazily from the factory in PluginConfig.FACTORIES and caches the result.
 * Every later get of that type returns the same object, even if another factory is registered
 * afterwards.
 */
package com.velbeno.utility.plugin;

import com.smile.common.singleton.factory.InstanceFactory;

import java.util.HashMap;
import java.util.Map;

/** The plugin of a type registered in PluginConfig, built on first use and kept. */
public final class PluginManager {
  private static final Map<Class<?>, Plugin> PLUGINS = new HashMap<>();

  private PluginManager() {
  }

  /**
   * Synchronized because PLUGINS is a plain HashMap and two threads must not both build the
   * plugin. An unregistered type throws IllegalStateException. A factory that returns null leaves
   * the type uncached, so the next call runs the factory again.
   */
  @SuppressWarnings("unchecked")
  public static synchronized <T extends Plugin> T get(Class<T> type) {
    Plugin plugin = PLUGINS.get(type);
    if (plugin == null) {
      InstanceFactory factory = PluginConfig.FACTORIES.get(type);
      if (factory == null) {
        throw new IllegalStateException("no plugin registered for " + type.getName());
      }
      plugin = (Plugin) factory.newInstance();
      PLUGINS.put(type, plugin);
    }
    return (T) plugin;
  }
}

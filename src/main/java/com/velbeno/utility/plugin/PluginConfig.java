/*
 * Keeps, for each plugin type, the factory that PluginManager uses to build it, together with the
 * priority it was registered with. A registration replaces the kept one when its priority is equal
 * or higher. Once PluginManager has built a type, later registrations no longer change the
 * instance it returns.
 */
package com.velbeno.utility.plugin;

import com.smile.common.singleton.factory.InstanceFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Factories of plugins; of several for one type the highest priority wins. */
public final class PluginConfig {
  static final Map<Class<?>, InstanceFactory> FACTORIES = new ConcurrentHashMap<>();
  private static final Map<Class<?>, Integer> PRIORITIES = new ConcurrentHashMap<>();

  private PluginConfig() {
  }

  /**
   * Synchronized so that the priority check and the two puts act as one step. Priorities 5 then 3
   * keep the first factory; 5 then 5 keep the second.
   */
  public static synchronized void register(Class<? extends Plugin> type, InstanceFactory factory, int priority) {
    Integer current = PRIORITIES.get(type);
    if (current == null || priority >= current) {
      FACTORIES.put(type, factory);
      PRIORITIES.put(type, priority);
    }
  }
}

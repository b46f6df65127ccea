/*
 * Builds the single instance of each type lazily from the factory registered in SingletonConfig
 * and caches it. Every later get of that type returns the same object, and later registrations do
 * not replace it.
 */
package com.velbeno.utility.singleton;

import com.smile.common.singleton.factory.InstanceFactory;

import java.util.HashMap;
import java.util.Map;

/** The one instance of a type registered in SingletonConfig, built on first use. */
public final class SingletonFactory {
  private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

  private SingletonFactory() {
  }

  /**
   * Synchronized because INSTANCES is a plain HashMap and the factory must not run twice at once.
   * An unregistered type throws IllegalStateException. A null result is stored but treated as
   * missing, so the next get calls the factory again.
   */
  @SuppressWarnings("unchecked")
  public static synchronized <T> T get(Class<T> type) {
    Object instance = INSTANCES.get(type);
    if (instance == null) {
      InstanceFactory factory = SingletonConfig.FACTORIES.get(type);
      if (factory == null) {
        throw new IllegalStateException("no singleton registered for " + type.getName());
      }
      instance = factory.newInstance();
      INSTANCES.put(type, instance);
    }
    return (T) instance;
  }
}

package com.velbeno.utility.singleton;

import com.smile.common.singleton.factory.InstanceFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Which factory builds the one instance of each singleton type. */
public final class SingletonConfig {
  static final Map<Class<?>, InstanceFactory> FACTORIES = new ConcurrentHashMap<>();

  private SingletonConfig() {
  }

  public static void register(Class<?> type, InstanceFactory factory) {
    FACTORIES.put(type, factory);
  }
}

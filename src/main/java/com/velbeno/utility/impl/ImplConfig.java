package com.velbeno.utility.impl;

import com.smile.common.singleton.factory.InstanceFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Factories of the implementations of interfaces; of several for one type the highest priority wins. */
public final class ImplConfig {
  static final Map<Class<?>, InstanceFactory> FACTORIES = new ConcurrentHashMap<>();
  private static final Map<Class<?>, Integer> PRIORITIES = new ConcurrentHashMap<>();

  private ImplConfig() {
  }

  public static synchronized void register(Class<?> type, InstanceFactory factory, int priority) {
    Integer current = PRIORITIES.get(type);
    if (current == null || priority >= current) {
      FACTORIES.put(type, factory);
      PRIORITIES.put(type, priority);
    }
  }
}

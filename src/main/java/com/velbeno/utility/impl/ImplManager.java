package com.velbeno.utility.impl;

import com.smile.common.singleton.factory.InstanceFactory;

/** Builds a new implementation of a type registered in ImplConfig on each call. */
public final class ImplManager {
  private ImplManager() {
  }

  @SuppressWarnings("unchecked")
  public static <T> T create(Class<T> type) {
    InstanceFactory factory = ImplConfig.FACTORIES.get(type);
    if (factory == null) {
      throw new IllegalStateException("no implementation registered for " + type.getName());
    }
    return (T) factory.newInstance();
  }
}

package com.kwai.dracarys.base.mvp;

import com.smile.annotation.runtime.inject.Injector;
import com.smile.inject.api.InjectorRegistry;
import com.smile.inject.api.MemberInjector;

/**
 * Injects a presenter through the MemberInjectors InjectorRegistry holds for its class and its
 * superclasses (superclass fields first), and clears them the same way.
 */
public final class MvpInjector implements Injector {
  @Override
  @SuppressWarnings("unchecked")
  public void inject(Object target, Object source) {
    injectClass(target.getClass(), target, source);
  }

  @SuppressWarnings("unchecked")
  private static void injectClass(Class<?> type, Object target, Object source) {
    if (type == null || type == Object.class) {
      return;
    }
    injectClass(type.getSuperclass(), target, source);
    MemberInjector injector = InjectorRegistry.getInjector(type);
    injector.bind(target, source);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void reset(Object target) {
    for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
      MemberInjector injector = InjectorRegistry.getInjector(type);
      injector.reset(target);
    }
  }
}

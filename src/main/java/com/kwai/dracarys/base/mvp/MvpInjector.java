package com.kwai.dracarys.base.mvp;

import com.smile.annotation.runtime.inject.Injector;
import com.smile.inject.api.InjectorRegistry;

/**
 * Injects presenters through the injectors registered for their classes.
 */
public final class MvpInjector implements Injector {
  @SuppressWarnings("unchecked")
  @Override
  public void inject(Object target, Object source) {
    InjectorRegistry.getInjector(target.getClass()).bind(target, source);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void reset(Object target) {
    InjectorRegistry.getInjector(target.getClass()).reset(target);
  }
}

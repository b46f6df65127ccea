/*
 * A MemberInjector for DemoPresenter that binds and resets nothing and reports no type names or
 * types, so injection leaves the presenter unchanged.
 */
package com.kwai.dracarys.demo;

import com.smile.inject.api.MemberInjector;

import java.util.Collections;
import java.util.Set;

/**
 * DemoPresenter injects no fields.
 */
public final class DemoPresenterInjector implements MemberInjector {
  @Override
  public void bind(Object target, Object source) {
  }

  @Override
  public void reset(Object target) {
  }

  @Override
  public Set<String> getTypeNames() {
    return Collections.emptySet();
  }

  @Override
  public Set<Class> getTypes() {
    return Collections.emptySet();
  }
}

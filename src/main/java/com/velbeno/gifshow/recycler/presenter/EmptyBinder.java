/*
 * Injector for EmptyPresenter: empty type sets ask for nothing, so bind and reset leave the
 * presenter untouched.
 */
package com.velbeno.gifshow.recycler.presenter;

import com.smile.inject.api.MemberInjector;

import java.util.Collections;
import java.util.Set;

/**
 * The injector of {@link EmptyPresenter}: it has no fields to fill.
 */
public final class EmptyBinder implements MemberInjector<EmptyPresenter> {
  @Override
  public Set<String> getTypeNames() {
    return Collections.emptySet();
  }

  @Override
  public Set<Class> getTypes() {
    return Collections.emptySet();
  }

  /**
   * No fields, so nothing is copied from the source.
   */
  @Override
  public void bind(EmptyPresenter target, Object source) {
  }

  @Override
  public void reset(EmptyPresenter target) {
  }
}

package com.smile.common.inject.binder.core;

import com.smile.inject.api.member.Reference;

/**
 * Reads (and, where the binder allows, writes) one provided value. An accessor that only
 * overrides get() is read-only.
 */
public abstract class ValueAccessor<T> implements Reference<T> {
  @Override
  public abstract T get();

  @Override
  public void set(T value) {
    throw new UnsupportedOperationException("只读的注入值");
  }
}

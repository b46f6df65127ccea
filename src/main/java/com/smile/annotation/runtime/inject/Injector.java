package com.smile.annotation.runtime.inject;

/**
 * Sets a presenter's injected fields from the context of its bind, and clears them again.
 */
public interface Injector {
  void inject(Object target, Object source);

  void reset(Object target);
}

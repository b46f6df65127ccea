package com.smile.common.inject.binder.core;

/**
 * Publishes the values of one object into a {@link BindContext}, after its delegate (the binder
 * of the superclass, see {@link BinderFactory#superBinderFor}) has published its own.
 */
public interface Binder<T> {
  /**
   * Looks up the delegate once; returns this binder.
   */
  Binder<T> init();

  void bind(BindContext context, T object);

  BindContext createContext(Object object);
}

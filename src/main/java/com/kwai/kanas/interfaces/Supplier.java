package com.kwai.kanas.interfaces;

/**
 * Hands out a value on demand, such as an id that may only be known later.
 */
public interface Supplier<T> {
  T get();
}

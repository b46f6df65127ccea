package com.smile.base.util.function;

public interface Supplier<T> {
  T get();
}

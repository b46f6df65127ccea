/*
 * A single-method source of values, usable as a lambda target.
 */
package com.velbeno.utility.function;

public interface Supplier<T> {
  T get();
}

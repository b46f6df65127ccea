/*
 * Holds one static, mutable delegate, which is null until something assigns it.
 */
package com.smile.annotation.runtime.preference;

public final class PreferenceConfig {
  public static PreferenceDelegate delegate;

  private PreferenceConfig() {
  }
}

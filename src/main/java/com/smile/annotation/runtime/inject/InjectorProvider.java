package com.smile.annotation.runtime.inject;

/**
 * The app sets this at start; while it is null presenters bind without injection.
 */
public final class InjectorProvider {
  public static Injector instance;

  private InjectorProvider() {
  }
}

/*
 * Shared Supplier that always yields null, passed as the fallback in KanasConfig.Builder.build's
 * global id check.
 */
package com.kwai.kanas.interfaces;

final class FallbackIdSupplier implements Supplier<String> {
  static final Supplier<String> INSTANCE = new FallbackIdSupplier();

  private FallbackIdSupplier() {
  }

  @Override
  public String get() {
    return null;
  }
}

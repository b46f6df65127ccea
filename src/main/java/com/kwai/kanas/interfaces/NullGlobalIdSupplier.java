/*
 * Shared Supplier returning null, installed by KanasConfig.builder as the default globalId.
 */
package com.kwai.kanas.interfaces;

final class NullGlobalIdSupplier implements Supplier<String> {
  static final Supplier<String> INSTANCE = new NullGlobalIdSupplier();

  private NullGlobalIdSupplier() {
  }

  @Override
  public String get() {
    return null;
  }
}

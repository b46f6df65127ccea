package com.smile.common.inject.param;

/**
 * A bind argument offered under a name rather than by its type.
 */
public final class NamedParam {
  public final String name;
  public final Object value;

  public NamedParam(String name, Object value) {
    this.name = name;
    this.value = value;
  }
}

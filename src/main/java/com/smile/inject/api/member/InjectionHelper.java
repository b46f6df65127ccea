package com.smile.inject.api.member;

import com.smile.common.inject.binder.core.BindContext;
import com.smile.common.inject.binder.core.Binders;
import com.smile.common.inject.binder.core.ValueAccessor;

/**
 * What generated injectors read their fields from. The source is the {@link BindContext} of a
 * presenter's bind; any other object is read through the binder of its class.
 */
public final class InjectionHelper {
  private InjectionHelper() {
  }

  @SuppressWarnings("unchecked")
  public static <T> T getByType(Object source, Class type) {
    ValueAccessor accessor = contextOf(source).getAccessor(type);
    return accessor == null ? null : (T) accessor.get();
  }

  @SuppressWarnings("unchecked")
  public static <T> T getByName(Object source, String name) {
    ValueAccessor accessor = contextOf(source).getAccessor(name);
    return accessor == null ? null : (T) accessor.get();
  }

  public static boolean hasType(Object source, Class type) {
    return contextOf(source).getAccessor(type) != null;
  }

  public static boolean hasName(Object source, String name) {
    return contextOf(source).getAccessor(name) != null;
  }

  /**
   * A live {@link Reference} to the named value: set() writes through to its provider.
   */
  @SuppressWarnings("unchecked")
  public static <T> T getReference(Object source, String name, Class referenceType) {
    return (T) contextOf(source).getAccessor(name);
  }

  private static BindContext contextOf(Object source) {
    return source instanceof BindContext ? (BindContext) source : Binders.collect(source);
  }
}

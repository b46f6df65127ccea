package com.smile.common.inject.binder.core;

import com.smile.common.inject.param.NamedParam;

public final class Binders {
  private Binders() {
  }

  /**
   * A new context holding what the binder publishes for the object.
   */
  @SuppressWarnings("unchecked")
  public static BindContext create(Binder binder, Object object) {
    BindContext context = new BindContext();
    binder.init().bind(context, object);
    context.addObject(object);
    return context;
  }

  /**
   * One context for all the objects of a bind call: a {@link NamedParam} is put under its name,
   * any other object through the binder registered for its class.
   */
  @SuppressWarnings("unchecked")
  public static BindContext collect(Object... objects) {
    BindContext context = new BindContext();
    for (Object object : objects) {
      if (object instanceof NamedParam) {
        context.put(((NamedParam) object).name, constant(((NamedParam) object).value));
      } else if (object != null) {
        BinderFactory.forClass(object.getClass()).init().bind(context, object);
        context.addObject(object);
      }
    }
    return context;
  }

  static <T> ValueAccessor<T> constant(T initial) {
    return new ValueAccessor<T>() {
      private T value = initial;

      @Override
      public T get() {
        return value;
      }

      @Override
      public void set(T newValue) {
        value = newValue;
      }
    };
  }
}

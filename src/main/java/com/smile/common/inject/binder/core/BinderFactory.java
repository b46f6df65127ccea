package com.smile.common.inject.binder.core;

import com.smile.config.ConfigNames;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binders by the class whose objects they publish.
 */
public final class BinderFactory {
  private static final Map<Class, Binder> sBinders = new ConcurrentHashMap<>();

  private static final Binder EMPTY = new Binder() {
    @Override
    public Binder init() {
      return this;
    }

    @Override
    public void bind(BindContext context, Object object) {
    }

    @Override
    public BindContext createContext(Object object) {
      return Binders.create(this, object);
    }
  };

  private BinderFactory() {
  }

  /**
   * Runs the app's generated binder registrar (its name is in {@link ConfigNames}).
   */
  public static void init() {
    try {
      Method method = Class.forName(ConfigNames.ConfigClassNames.binderRegistrarClass)
          .getDeclaredMethod(ConfigNames.MethodNames.registerBindersMethod);
      method.setAccessible(true);
      method.invoke(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("注册 Binder 失败", e);
    }
  }

  public static void register(Class clazz, Binder binder) {
    sBinders.put(clazz, binder);
  }

  /**
   * The binder of the class or of its nearest registered superclass; a binder that publishes
   * nothing if there is none.
   */
  public static Binder forClass(Class clazz) {
    for (Class c = clazz; c != null; c = c.getSuperclass()) {
      Binder binder = sBinders.get(c);
      if (binder != null) {
        return binder;
      }
    }
    return EMPTY;
  }

  /**
   * The delegate of the class's own binder: the binder of its superclasses.
   */
  public static Binder superBinderFor(Class clazz) {
    return forClass(clazz.getSuperclass());
  }
}

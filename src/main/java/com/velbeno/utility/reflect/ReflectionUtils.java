/*
 * Reads and writes fields and calls methods by name through reflection. findField and invoke walk
 * from the given class up through its superclasses, and the public methods wrap them so that
 * failures come back as null or false instead of propagating.
 */
package com.velbeno.utility.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflective access to private members, searched up the class hierarchy. A member that is missing
 * or inaccessible gives null (or nothing is set): callers reach optional, vendor-specific members.
 */
public final class ReflectionUtils {
  private ReflectionUtils() {
  }

  /**
   * Returns the field from the first class, starting at type, that declares the name, so a
   * subclass field hides a superclass field of the same name. Returns null once the walk passes
   * Object.
   */
  private static Field findField(Class<?> type, String name) {
    for (Class<?> c = type; c != null; c = c.getSuperclass()) {
      try {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        return field;
      } catch (NoSuchFieldException ignored) {
        // look in the superclass
      }
    }
    return null;
  }

  public static Object getField(Object target, String name) {
    try {
      // A null target gives null with no lookup. A field that holds null also gives null, so
      // callers cannot tell the two cases apart.
      Field field = target == null ? null : findField(target.getClass(), name);
      return field == null ? null : field.get(target);
    } catch (Exception e) {
      return null;
    }
  }

  public static boolean setField(Object target, String name, Object value) {
    try {
      Field field = target == null ? null : findField(target.getClass(), name);
      if (field != null) {
        // A type mismatch, such as a String put into an int field, throws inside the try and gives
        // false.
        field.set(target, value);
        return true;
      }
    } catch (Exception ignored) {
      // left unset
    }
    return false;
  }

  /**
   * Setting with a null target works only on a static field; for an instance field it throws,
   * which is caught and gives false.
   */
  public static boolean setStaticField(Class<?> type, String name, Object value) {
    try {
      Field field = findField(type, name);
      if (field != null) {
        field.set(null, value);
        return true;
      }
    } catch (Exception ignored) {
      // left unset
    }
    return false;
  }

  /**
   * Matches methods on name and parameter count only, so among overloads of equal count the first
   * one getDeclaredMethods lists is called. If that call fails, the result is null and no other
   * candidate is tried. A void method also gives null.
   */
  private static Object invoke(Class<?> type, Object target, String name, Object[] args) {
    for (Class<?> c = type; c != null; c = c.getSuperclass()) {
      for (Method method : c.getDeclaredMethods()) {
        if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
          try {
            method.setAccessible(true);
            return method.invoke(target, args);
          } catch (Exception e) {
            return null;
          }
        }
      }
    }
    return null;
  }

  /**
   * The varargs let callMethod(obj, "size") pass an empty array, which matches a method with no
   * parameters.
   */
  public static Object callMethod(Object target, String name, Object... args) {
    return target == null ? null : invoke(target.getClass(), target, name, args);
  }

  /**
   * An unknown class name gives null. With a null target, only a static method can run; an
   * instance method throws inside invoke and gives null.
   */
  public static Object invokeStatic(String className, String name, Object[] args) {
    try {
      return invoke(Class.forName(className), null, name, args);
    } catch (ClassNotFoundException e) {
      return null;
    }
  }
}

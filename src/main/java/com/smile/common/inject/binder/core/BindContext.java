package com.smile.common.inject.binder.core;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The values one bind offers to injectors, under a name or a class. A class not put here is
 * still found among the bound objects themselves (the first one that is an instance of it).
 */
public final class BindContext {
  private final Map<Object, ValueAccessor> mAccessors = new HashMap<>();
  private final List<Object> mObjects = new ArrayList<>();

  /**
   * @throws IllegalArgumentException if the name is already bound
   */
  public void put(String name, ValueAccessor accessor) {
    putKey(name, accessor);
  }

  /**
   * @throws IllegalArgumentException if the class is already bound
   */
  public void put(Class type, ValueAccessor accessor) {
    putKey(type, accessor);
  }

  private void putKey(Object key, ValueAccessor accessor) {
    if (mAccessors.containsKey(key)) {
      throw new IllegalArgumentException(key + " 已经绑定");
    }
    mAccessors.put(key, accessor);
  }

  void addObject(Object object) {
    mObjects.add(object);
  }

  @Nullable
  public ValueAccessor getAccessor(String name) {
    return mAccessors.get(name);
  }

  @Nullable
  public ValueAccessor getAccessor(Class type) {
    ValueAccessor accessor = mAccessors.get(type);
    if (accessor != null) {
      return accessor;
    }
    for (Object object : mObjects) {
      if (type.isInstance(object)) {
        return Binders.constant(object);
      }
    }
    return null;
  }
}

/*
 * Supplies user ids by category, string serialization of objects, and preferences by class name.
 */
package com.smile.annotation.runtime.preference;

import java.lang.reflect.Type;

public interface PreferenceDelegate {
  String getUserId(String category);

  <D> D deserialize(String data, Type type);

  String serialize(Object object);

  Object getPreferences(String clazzName);
}

package com.kwai.dracarys.user;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.kwai.dracarys.json.JsonHelper;
import com.velbeno.gifshow.model.CDNUrl;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the JSON of CDN url lists kept in preferences.
 */
public final class UrlListParser {
  private static final Type URL_LIST = new TypeToken<List<CDNUrl>>() {}.getType();

  private UrlListParser() {
  }

  /** The list stored as JSON; null for an empty or unreadable value. */
  @SuppressWarnings("unchecked")
  public static <T> List<T> parse(String json) {
    try {
      return JsonHelper.GSON.fromJson(json, URL_LIST);
    } catch (RuntimeException e) {
      return null;
    }
  }

  /** The value as JSON; a bundle is written as the object of its keys and values. */
  public static String toJson(Object value) {
    if (value instanceof Bundle) {
      Bundle bundle = (Bundle) value;
      Map<String, Object> map = new LinkedHashMap<>();
      for (String key : bundle.keySet()) {
        map.put(key, bundle.get(key));
      }
      value = map;
    }
    return JsonHelper.GSON.toJson(value);
  }
}

package com.kwai.kanas.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Turns event parameters given as a Bundle (strings, maps, lists of maps) into one JSON object
 * string. A null Bundle stays null.
 */
final class BundleParamsConverter {
  private static final Gson GSON = new Gson();

  private BundleParamsConverter() {
  }

  @Nullable
  static String toParamsString(@Nullable Bundle params) {
    if (params == null) {
      return null;
    }
    JsonObject json = new JsonObject();
    for (String key : params.keySet()) {
      json.add(key, GSON.toJsonTree(params.get(key)));
    }
    return json.toString();
  }
}

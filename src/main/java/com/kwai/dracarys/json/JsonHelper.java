package com.kwai.dracarys.json;

import com.google.gson.Gson;

/** The app's one Gson, shared by the network client, storage, push and the H5 bridge. */
public final class JsonHelper {
  public static final Gson GSON = new Gson();

  private JsonHelper() {
  }
}

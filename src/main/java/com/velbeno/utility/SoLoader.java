package com.velbeno.utility;

import android.content.Context;

/** Loads a native library bundled with the app. */
public final class SoLoader {
  private SoLoader() {
  }

  public static void load(String name, Context context, String version) {
    System.loadLibrary(name);
  }
}

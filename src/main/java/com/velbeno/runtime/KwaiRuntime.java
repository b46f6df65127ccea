/*
 * Holds the app's RuntimeInfo, which the static init sets, and hands out the application context
 * kept by AppContextHolder.
 */
package com.velbeno.runtime;

import android.content.Context;

import com.velbeno.utility.AppContextHolder;

public final class KwaiRuntime {
  private static final KwaiRuntime INSTANCE = new KwaiRuntime();
  private RuntimeInfo runtimeInfo;

  private KwaiRuntime() {
  }

  public static KwaiRuntime getInstance() {
    return INSTANCE;
  }

  public static void init(RuntimeInfo info) {
    INSTANCE.runtimeInfo = info;
  }

  public Context getContext() {
    return AppContextHolder.appContext;
  }

  public RuntimeInfo getRuntimeInfo() {
    // Fails fast when init has not run, rather than returning null.
    if (runtimeInfo == null) {
      throw new IllegalStateException("KwaiRuntime.init has not run");
    }
    return runtimeInfo;
  }
}

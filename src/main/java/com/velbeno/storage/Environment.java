package com.velbeno.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.File;

/** What the storage library needs from the app; the app sets the delegate while it attaches. */
public final class Environment {
  public static Delegate delegate;

  private Environment() {
  }

  public interface Delegate {
    void loadLibrary(String name);

    Context getContext();

    Gson getGson();

    File getSharedPrefsDir();

    String getProcessName();

    String getAppName();

    SharedPreferences getSharedPreferences();

    String mapKey(String key);
  }
}

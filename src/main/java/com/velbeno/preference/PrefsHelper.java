package com.velbeno.preference;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
  private PrefsHelper() {
  }

  /** The named preferences file of the application (not of the given activity). */
  public static SharedPreferences getPreferences(Context context, String name, int mode) {
    Context app = context.getApplicationContext();
    return (app != null ? app : context).getSharedPreferences(name, mode);
  }
}

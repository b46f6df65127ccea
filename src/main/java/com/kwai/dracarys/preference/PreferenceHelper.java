package com.kwai.dracarys.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.kwai.dracarys.KwaiApp;

/**
 * The app's default preferences file.
 */
public final class PreferenceHelper {
  private static final String DEFAULT_PREFERENCES = "DefaultPreferenceHelper";

  private PreferenceHelper() {
  }

  public static SharedPreferences getDefaultPreferences() {
    return KwaiApp.getAppContext().getSharedPreferences(DEFAULT_PREFERENCES, Context.MODE_PRIVATE);
  }
}

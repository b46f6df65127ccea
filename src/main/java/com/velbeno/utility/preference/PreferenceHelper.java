/*
 * Wraps one SharedPreferences, passing string and int reads straight through with the caller's
 * default for absent keys.
 */
package com.velbeno.utility.preference;

import android.content.SharedPreferences;

/** A preferences file with a short editor accessor. */
public class PreferenceHelper {
  private final SharedPreferences preferences;

  public PreferenceHelper(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  /**
   * Each call returns a new editor; its changes take effect only after the caller commits or
   * applies it.
   */
  public SharedPreferences.Editor editor() {
    return preferences.edit();
  }

  public String getString(String key, String defValue) {
    return preferences.getString(key, defValue);
  }

  public int getInt(String key, int defValue) {
    return preferences.getInt(key, defValue);
  }
}

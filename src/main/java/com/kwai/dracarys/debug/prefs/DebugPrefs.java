package com.kwai.dracarys.debug.prefs;

import com.kwai.dracarys.preference.PreferenceHelper;

/**
 * Switches of the debug build, kept in the default preferences; all off by default.
 */
public final class DebugPrefs {
  /** Requests carry the rbe-ty header (encrypted request bodies). */
  public static final BooleanPref debugUseRbe = new BooleanPref("debug_use_rbe");

  private DebugPrefs() {
  }

  public static final class BooleanPref {
    private final String key;

    BooleanPref(String key) {
      this.key = key;
    }

    public boolean get() {
      return PreferenceHelper.getDefaultPreferences().getBoolean(key, false);
    }
  }
}

package com.kwai.dracarys.context;

import com.kwai.dracarys.preference.PreferenceHelper;

/**
 * The user's message settings, kept in the default preferences.
 */
public final class MessageSettings {
  private static final String STRANGER_MSG_DROP_OPTION = "stranger_msg_drop_option";

  /** 1 drops push messages from strangers; 0, the default, shows them. */
  public int getStrangerMsgDropOption() {
    return PreferenceHelper.getDefaultPreferences().getInt(STRANGER_MSG_DROP_OPTION, 0);
  }
}

package com.kwai.dracarys.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Facts about the phone's SIM card.
 */
public final class PhoneStateUtils {
  public static final int SIM_STATE_READY = 1;

  private PhoneStateUtils() {
  }

  /** 1 when a SIM card is ready, 0 otherwise. */
  public static int getSimState(Context context) {
    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY
        ? SIM_STATE_READY : 0;
  }
}

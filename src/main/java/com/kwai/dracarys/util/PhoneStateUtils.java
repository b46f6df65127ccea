package com.kwai.dracarys.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Which carrier's SIM is ready: {@link #SIM_NONE} without a ready SIM, else the carrier by the
 * SIM's operator code (MCC+MNC). Only China Mobile SIMs can log in with one key.
 */
public final class PhoneStateUtils {
    public static final int SIM_NONE = 0;
    public static final int SIM_CHINA_MOBILE = 1;
    public static final int SIM_CHINA_UNICOM = 2;
    public static final int SIM_CHINA_TELECOM = 3;
    public static final int SIM_OTHER = 4;

    private PhoneStateUtils() {
    }

    public static int getSimState(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return SIM_NONE;
        }
        String operator = tm.getSimOperator();
        if (operator == null) {
            return SIM_OTHER;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return SIM_CHINA_MOBILE;
            case "46001":
            case "46006":
            case "46009":
                return SIM_CHINA_UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return SIM_CHINA_TELECOM;
            default:
                return SIM_OTHER;
        }
    }
}

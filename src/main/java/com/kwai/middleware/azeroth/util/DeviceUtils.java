package com.kwai.middleware.azeroth.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * The IMEI, or "" when the phone state permission is missing or there is no telephony.
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}

/*
 * Gathers telephony identifiers for each SIM slot. The slot count and each slot's device ID and
 * IMEI are looked up by method name through ReflectionUtils.invokeMethod, while the MEID uses the
 * direct API 26 call. Every getter turns null into "", and the public single-value getters that
 * call TelephonyManager directly also turn a SecurityException into "".
 */
package com.kwai.kanas.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public final class TelephonyIds {

    private static int getPhoneCount(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Integer phoneCount = (Integer) ReflectionUtils.invokeMethod(telephonyManager, "getPhoneCount");
        // A null result from the reflective call counts as one slot.
        return (phoneCount == null) ? 1 : phoneCount;
    }

    @NonNull
    public static List<String> getDeviceIds(Context context) {
        List<String> deviceIds = new ArrayList<>();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Same default as getPhoneCount: a null count is treated as a single slot.
        Integer dsCount = (Integer) ReflectionUtils.invokeMethod(telephonyManager, "getPhoneCount");
        if (dsCount == null) {
            dsCount = 1;
        }

        // For each slot in turn, the device ID, MEID and IMEI are appended and empty strings are
        // skipped. Only the MEID and IMEI are checked against the list, so a slot whose IMEI
        // equals its device ID adds one entry, while a later slot's equal device ID is added
        // again.
        for (int i = 0; i < dsCount; i++) {
            TelephonyManager telephonyManager1 = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = StringUtils.nullToEmpty((String) ReflectionUtils.invokeMethod(telephonyManager1, "getDeviceId", i));
            if (!StringUtils.isEmpty(deviceId)) {
                deviceIds.add(deviceId);
            }

            // MEID is support API 26+
            String meid = getMeidAt(i, context);
            if (!StringUtils.isEmpty(meid) && !deviceIds.contains(meid)) {
                deviceIds.add(meid);
            }

            TelephonyManager telephonyManager2 = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = StringUtils.nullToEmpty((String) ReflectionUtils.invokeMethod(telephonyManager2, "getImei", i));
            if (!StringUtils.isEmpty(imei) && !deviceIds.contains(imei)) {
                deviceIds.add(imei);
            }
        }
        return deviceIds;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    @NonNull
    public static String getSubscriberId(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing service, a null ID or a SecurityException from a missing permission all
            // give "".
            return (telephonyManager != null ? StringUtils.nullToEmpty(telephonyManager.getSubscriberId()) : "");
        } catch (SecurityException e) {
            return "";
        }
    }

    @NonNull
    private static String getDeviceIdAt(int phoneId, Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Same reflective per-slot lookup that getDeviceIds performs inline.
        return StringUtils.nullToEmpty((String) ReflectionUtils.invokeMethod(telephonyManager, "getDeviceId", phoneId));
    }

    @NonNull
    private static String getImeiAt(int phoneId, Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return StringUtils.nullToEmpty((String) ReflectionUtils.invokeMethod(telephonyManager, "getImei", phoneId));
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Variant without a slot index; it has the same "" fallbacks as getSubscriberId.
            return telephonyManager != null ? StringUtils.nullToEmpty(telephonyManager.getDeviceId()) : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    @NonNull
    private static String getMeidAt(int phoneId, Context context) {
        // getMeid(int) exists only from API 26, so older devices get "" before the service is
        // touched.
        if (Build.VERSION.SDK_INT < 26) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "";
        }
        try {
            return StringUtils.nullToEmpty(telephonyManager.getMeid(phoneId));
        } catch (SecurityException e) {
            return "";
        }
    }
}

/*
 * Reads facts about the running process and device: the process name, the system locale and a
 * country code. Each lookup falls back to a default instead of failing.
 */
package com.kwai.middleware.azeroth.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static String getCurrentProcessName(Context context) {
        // API 28 added a static process-name lookup that needs no system service.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Older releases have no direct lookup, so the own pid is matched against the
                // running processes.
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // "" when the ActivityManager or process list is unavailable, or no entry has this pid.
        return "";
    }

    /**
     * The locale the system configuration is set to.
     */
    public static Locale getLocale() {
        // Reads the system resources, not the app's, so an app-level locale override does not
        // apply here.
        Locale locale = Resources.getSystem().getConfiguration().locale;
        return locale != null ? locale : Locale.getDefault();
    }

    /**
     * Upper-case ISO country of the SIM, else of the network, else of the default locale.
     */
    public static String getCountryIso(Context context) {
        String iso = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                iso = tm.getSimCountryIso();
                if (TextUtils.isEmpty(iso)) {
                    iso = tm.getNetworkCountryIso();
                }
            }
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        // Locale.US keeps the upper-casing independent of the device language, so "cn" is always
        // "CN"; a locale without a country gives "".
        return iso == null ? "" : iso.toUpperCase(Locale.US);
    }
}

/*
 * Reads Wi-Fi data from WifiManager and copies it into WifiApInfo, a Serializable holder whose
 * fields carry Gson names. getScanResults is the shared access point to the system scan list.
 * collectScanResults converts the whole list. getConnectedWifi picks the entry for the current
 * connection and falls back to the connection info when no scan entry matches.
 */
package com.kwai.kanas.device;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class WifiScans {
    /**
     * Plain mutable record; level, frequency and timestamp stay 0 when a source lacks them.
     */
    public static final class WifiApInfo implements Serializable {
        @SerializedName("ssid") public String ssid;
        @SerializedName("bssid") public String bssid;
        @SerializedName("capabilities") public String capabilities;
        @SerializedName("level") public int level;
        @SerializedName("frequency") public int frequency;
        @SerializedName("timestamp") public long timestamp;
    }

    private static List<WifiScans.WifiApInfo> collectScanResults(Context context) {
        // Returns an empty list, never null, when the scan list is unavailable.
        final List<WifiScans.WifiApInfo> cache = new ArrayList<>();
        List<ScanResult> results = WifiScans.getScanResults(context);
        if (results != null) {
            for (ScanResult scanResult : results) {
                WifiScans.WifiApInfo info = new WifiScans.WifiApInfo();
                info.ssid = scanResult.SSID;
                info.bssid = scanResult.BSSID;
                info.capabilities = scanResult.capabilities;
                info.level = scanResult.level;
                info.frequency = scanResult.frequency;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    info.timestamp = scanResult.timestamp;
                }
                cache.add(info);
            }
        }
        return cache;
    }

    public static WifiScans.WifiApInfo getConnectedWifi(Context context) {
        WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // Only a fully associated connection (supplicant state COMPLETED) is reported; while
        // associating or disconnected the result is null.
        if (connectionInfo == null || connectionInfo.getSupplicantState() != SupplicantState.COMPLETED) {
            return null;
        }
        List<ScanResult> scanResults = WifiScans.getScanResults(context);
        if (scanResults != null) {
            for (ScanResult scanResult : scanResults) {
                // A scan entry is used only when both BSSID and SSID match after double quotes are
                // removed, since WifiInfo.getSSID returns the name quoted: a quoted Cafe from the
                // connection and a bare Cafe from the scan compare equal.
                if (!(connectionInfo.getBSSID() != null && scanResult.BSSID != null &&
                        TextUtils.equals(connectionInfo.getBSSID().replace("\"", ""),
                                scanResult.BSSID.replace("\"", "")))) {
                    continue;
                }
                if (!(connectionInfo.getSSID() != null && scanResult.SSID != null &&
                        TextUtils.equals(connectionInfo.getSSID().replace("\"", ""),
                                scanResult.SSID.replace("\"", "")))) {
                    continue;
                }

                WifiScans.WifiApInfo info = new WifiScans.WifiApInfo();
                info.ssid = scanResult.SSID;
                info.bssid = scanResult.BSSID;
                info.capabilities = scanResult.capabilities;
                info.level = scanResult.level;
                info.frequency = scanResult.frequency;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    info.timestamp = scanResult.timestamp;
                }
                return info;
            }
        }

        // no matching scan result: fall back to the connection info itself
        WifiScans.WifiApInfo info = new WifiScans.WifiApInfo();
        // This fallback keeps the connection's SSID as returned, quotes included, and leaves
        // level, capabilities and timestamp unset.
        info.ssid = connectionInfo.getSSID();
        info.bssid = connectionInfo.getBSSID();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getFrequency exists only from API 21; otherwise frequency stays 0.
            info.frequency = connectionInfo.getFrequency();
        }
        return info;
    }

    @Nullable
    public static List<ScanResult> getScanResults(Context context) {
        WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        List<ScanResult> results = null;
        try {
            // Any exception here, e.g. a SecurityException, leaves null, the same result as a
            // missing service.
            results = wifiManager.getScanResults();
        } catch (Exception e) {
        }
        return results;
    }
}

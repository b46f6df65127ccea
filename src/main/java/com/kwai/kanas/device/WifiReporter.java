/*
 * Builds one Wi-Fi stat event from the current scan results and the connected network, and hands
 * it to Kanas.get().addStatEvent. scanAndReport first asks WifiManager for a new scan when
 * allowed. It then converts each ScanResult into a WifiScans.WifiApInfo and each of those into a
 * WifiInfoEntry through toStatWifi, flagging the entry whose BSSID equals the connected one.
 * reportWifiInfo repeats these steps without the scan request. Both need the global config to be
 * set, because its context is used without a null check.
 */
package com.kwai.kanas.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.kuaishou.protobuf.log.stat.nano.ClientStat.WifiInfoEntry;
import com.kuaishou.protobuf.log.stat.nano.ClientStat.WifiInfoSet;
import com.kuaishou.protobuf.log.stat.nano.ClientStat.WifiStatEvent;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.KanasConfig;

import java.util.ArrayList;
import java.util.List;

public final class WifiReporter {

    /**
     * The nested Holder creates the single instance when Holder is first loaded, which happens on
     * the first getInstance call.
     */
    private static WifiReporter getInstance() {
        return Holder.getInstance();
    }

    public static final class Holder {
        private static final WifiReporter instance = new WifiReporter();

        public static WifiReporter getInstance() {
            return instance;
        }
    }

    @SuppressLint("MissingPermission")
    public static void scanAndReport() {
        final KanasConfig config = Kanas.get().getConfig();
        Context context = config.context();

        // 强制WiFi扫描
        boolean shouldRequest = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(Manifest.permission.CHANGE_WIFI_STATE)
                == PackageManager.PERMISSION_GRANTED;

        // A scan is requested below API 23, or when CHANGE_WIFI_STATE is granted; any exception
        // from startScan is ignored.
        if (shouldRequest) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            if (wifiManager != null) {
                try {
                    // startScan is asynchronous, so the results read below can come from an
                    // earlier scan.
                    wifiManager.startScan();
                } catch (Exception e) {
                    // ignore
                }
            }
        }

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
                    // ScanResult.timestamp exists from API 17; on older releases it stays 0.
                    info.timestamp = scanResult.timestamp;
                }
                cache.add(info);
            }
        }

        WifiScans.WifiApInfo connectedWifi = WifiScans.getConnectedWifi(config.context());
        // No set, and so no event, when there are no results and no connection; with only a
        // connection the set holds a single entry for it.
        final WifiInfoSet statWifiInfoSet = cache.isEmpty() ? (connectedWifi == null ? null : new WifiInfoSet())
                : new WifiInfoSet();

        if (!cache.isEmpty()) {
            final WifiInfoEntry[] statWifis = new WifiInfoEntry[cache.size()];
            for (int i = 0; i < cache.size(); ++i) {
                WifiScans.WifiApInfo ap = cache.get(i);
                // Equal BSSID strings mark the connected network; a connection with a null BSSID
                // marks none.
                statWifis[i] = toStatWifi(ap,
                        connectedWifi != null && connectedWifi.bssid != null && connectedWifi.bssid.equals(ap.bssid));
            }
            statWifiInfoSet.entries = statWifis;
        } else if (connectedWifi != null) {
            // getConnectedWifi may have built this entry from the connection info alone, so its
            // level can be 0 and its capabilities null.
            statWifiInfoSet.entries = new WifiInfoEntry[]{toStatWifi(connectedWifi, true)};
        }

        if (statWifiInfoSet != null) {
            WifiStatEvent statEvent = new WifiStatEvent();
            statEvent.wifiInfoSet = statWifiInfoSet;
            Kanas.get().addStatEvent(statEvent);
        }
    }

    /**
     * Same flow as scanAndReport minus the scan request, so it reports whatever results the system
     * already holds.
     */
    private static void reportWifiInfo() {
        final KanasConfig config = Kanas.get().getConfig();
        Context context = config.context();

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

        WifiScans.WifiApInfo connectedWifi = WifiScans.getConnectedWifi(config.context());
        final WifiInfoSet statWifiInfoSet = cache.isEmpty() ? (connectedWifi == null ? null : new WifiInfoSet())
                : new WifiInfoSet();

        if (!cache.isEmpty()) {
            final WifiInfoEntry[] statWifis = new WifiInfoEntry[cache.size()];
            for (int i = 0; i < cache.size(); ++i) {
                WifiScans.WifiApInfo ap = cache.get(i);
                statWifis[i] = toStatWifi(ap,
                        connectedWifi != null && connectedWifi.bssid != null && connectedWifi.bssid.equals(ap.bssid));
            }
            statWifiInfoSet.entries = statWifis;
        } else if (connectedWifi != null) {
            statWifiInfoSet.entries = new WifiInfoEntry[]{toStatWifi(connectedWifi, true)};
        }

        // As above, a null set means nothing is reported.
        if (statWifiInfoSet != null) {
            WifiStatEvent statEvent = new WifiStatEvent();
            statEvent.wifiInfoSet = statWifiInfoSet;
            Kanas.get().addStatEvent(statEvent);
        }
    }

    public static WifiInfoEntry toStatWifi(WifiScans.WifiApInfo apInfo, boolean isConnected) {
        WifiInfoEntry statWifi = new WifiInfoEntry();
        // Null strings become "", so every string field of the entry is set; numbers are copied
        // unchanged, and timestamp is 0 when the source never set it.
        statWifi.bssid = apInfo.bssid == null ? "" : apInfo.bssid;
        statWifi.ssid = apInfo.ssid == null ? "" : apInfo.ssid;
        statWifi.capabilities = apInfo.capabilities == null ? "" : apInfo.capabilities;
        statWifi.frequency = apInfo.frequency;
        statWifi.level = apInfo.level;
        statWifi.connected = isConnected;
        statWifi.timestamp = apInfo.timestamp;
        return statWifi;
    }


}

/*
 * Static checks of connectivity through ConnectivityManager and of airplane mode through global
 * settings. The active-network lookup swallows any exception and gives null, so isConnected and
 * isWifi then report false.
 */
package com.kwai.kanas.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.annotation.Nullable;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    @Nullable
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // A missing ConnectivityManager and a failing lookup both give null; a
            // SecurityException when network-state permission is absent is one such failure.
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Tests only the active network's type; it does not also require isConnected.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Networking is off while the device is in airplane mode.
     */
    public static boolean isNetworkEnabled(Context context) {
        // AIRPLANE_MODE_ON defaults to 0 when unset, so a missing setting counts as enabled.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 0;
    }
}

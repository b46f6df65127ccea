/*
 * Registers itself for connectivity broadcasts when constructed and recomputes networkType from
 * the active network on each broadcast. The constructor reads the state before registering, so the
 * field is current before any broadcast arrives.
 */
package com.kwai.cosmicvideo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Keeps the current network type (-1 none, else ConnectivityManager.TYPE_*) up to date. */
public class NetworkMonitor extends BroadcastReceiver {
    public static NetworkMonitor instance;
    /**
     * volatile, so a read on any thread sees the latest write.
     */
    public volatile int networkType = -1;

    public NetworkMonitor(Context context) {
        update(context);
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        update(context);
    }

    private void update(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A network that is present but not connected counts as none (-1).
        networkType = info != null && info.isConnected() ? info.getType() : -1;
    }
}

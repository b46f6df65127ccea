/*
 * Reruns AppDirInitModule.initDirectories with the application context whenever storage is
 * mounted, unmounted or removed. createIntentFilter builds the filter the receiver is registered
 * with.
 */
package com.kwai.cosmicvideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.kwai.cosmicvideo.init.module.AppDirInitModule;

/** When storage is mounted or taken away, the data folders are chosen again. */
public class SdCardStateReceiver extends BroadcastReceiver {
    public static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        // Media broadcasts carry a file: URI, so a filter without this scheme matches none of
        // them.
        filter.addDataScheme("file");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // All three actions lead to the same call; the intent's contents are not read.
        AppDirInitModule.initDirectories(context.getApplicationContext());
    }
}

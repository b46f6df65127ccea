/*
 * Retries wifi-limited package downloads when a wifi connection is reported. On a connected wifi
 * state change, each package with loadType 2 in the stored hybrid config whose directory is not
 * yet in the files directory is downloaded again with the restricted network type. Disconnects are
 * only logged, and other actions are ignored.
 */
package com.kwai.yoda.hybrid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.kwai.yoda.YodaInitModule;
import com.kwai.yoda.util.YodaLogger;

import java.io.File;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
            NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
            if (networkInfo != null) {
                if (networkInfo.isConnected()) {
                    YodaLogger.logNetworkChange();
                    HybridConfig hybridConfig = HybridManager.getHybridConfig();
                    if (!(hybridConfig == null || hybridConfig.hybridPackages == null)) {
                        for (HybridConfig.HybridPackage hybridPackage : hybridConfig.hybridPackages) {
                            // Only packages with loadType 2 are retried here; loadType 1 downloads
                            // are started by the update check alone.
                            if (hybridPackage != null && hybridPackage.loadType == 2) {
                                File file = new File(YodaInitModule.get().getConfig().getApplication().getFilesDir(), hybridPackage.hybridId);
                                // An existing directory counts as already installed, so no version
                                // or checksum is compared.
                                if (!file.exists()) {
                                    HybridManager.getInstance().downloadPackage(hybridPackage.packageUrl, true, hybridPackage.checksum, file.getAbsolutePath());
                                }
                            }
                        }
                    }
                    return;
                }
                YodaLogger.logNetworkChange();
            }
        }
    }
}

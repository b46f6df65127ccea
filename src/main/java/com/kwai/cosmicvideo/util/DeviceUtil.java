package com.kwai.cosmicvideo.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.net.Uri;
import android.os.Build;

import com.kwai.cosmicvideo.CosmicVideoApp;

import java.lang.reflect.Method;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    /** Maker, model and system, e.g. "Acme/X1/ANDROID_14". */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + "/" + Build.MODEL + "/ANDROID_" + Build.VERSION.RELEASE;
    }

    /** Whether some app store on the device can open the program's page. */
    public static boolean canRateApp() {
        Context context = CosmicVideoApp.getAppContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** Asks the package manager for the app's sizes; the observer gets (null, false) when it can't. */
    public static void queryPackageSize(Context context, IPackageStatsObserver.Stub observer) {
        try {
            Method method = context.getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            method.invoke(context.getPackageManager(), context.getPackageName(), observer);
        } catch (Exception e) {
            try {
                observer.onGetStatsCompleted(null, false);
            } catch (Exception ignored) {
                // nothing more to report
            }
        }
    }
}

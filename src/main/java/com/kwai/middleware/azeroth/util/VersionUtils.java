package com.kwai.middleware.azeroth.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class VersionUtils {
    private VersionUtils() {
    }

    /**
     * The installed version code of this app, 0 if it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

/*
 * Looks a fixed package up through PackageManager, parses the major and minor parts of its version
 * name, and turns every failure into a false result with a text reason that is logged only on
 * request.
 */
package com.kwai.relation.thirdpart;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import com.kwai.logger.Logger;

/**
 * Checks whether QQ is installed in a version (4.1 or later) that supports forwarding.
 */
public final class QqForwardChecker {

    /**
     * Tag used for the optional log line.
     */
    private static final String KEY_TENCENT_FORWARD_AVAILABLE = "tencent_forward_available";

    private QqForwardChecker() {
    }

    private static boolean isAvailableQuietly(Context context) {
        return checkQqAvailable(context, false);
    }

    /**
     * @param toastError whether to log the result and the reason
     */
    public static boolean checkQqAvailable(Context context, boolean toastError) {
        boolean result = false;
        String reason = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = null;
            try {
                info = packageManager.getPackageInfo("com.tencent.mobileqq", 0);
            } catch (PackageManager.NameNotFoundException notFoundException) {
                notFoundException.printStackTrace();
                reason = "package get error";
            }

            if (null != info) {
                String versionName = info.versionName;
                try {
                    String[] versionParts = versionName.split("\\.");
                    // A major above 4 passes without reading the minor part, so "8" is true;
                    // "4.0.3" fails and "4.1" passes. A bare "4" or a null version name throws and
                    // is caught as a parse error.
                    result = Integer.parseInt(versionParts[0]) > 4 || Integer.parseInt(versionParts[0]) == 4 && Integer.parseInt(versionParts[1]) > 0;
                    if (!result) {
                        reason = "version not support " + versionName;
                    }
                } catch (Exception parseException) {
                    reason = "version parse error " + versionName;
                    parseException.printStackTrace();
                }
            } else {
                reason = "package not found";
            }
        } catch (Throwable throwable) {
            // The outer catch covers anything else, such as a null context, so the method returns
            // false instead of throwing.
            reason = "unknown " + Log.getStackTraceString(throwable);
            throwable.printStackTrace();
        }

        if (toastError) {
            // On success reason is still null, so the logged text reads true.null.
            Logger.e(KEY_TENCENT_FORWARD_AVAILABLE, result + "." + reason);
        }

        return result;
    }

}

/*
 * Display checks for the strategies: isFullScreen is true from KitKat on, and tallScreen caches
 * the tall-screen test, staying null until AdaptiveLayout or computeTallScreen first stores a
 * result.
 */
package com.kwai.dracarys.detail.layout;

import android.os.Build;

import com.velbeno.utility.AppContextHolder;
import com.velbeno.utility.DisplayUtils;

public final class LayoutUtils {
    static Boolean tallScreen;

    public static boolean isFullScreen() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    private static boolean computeTallScreen() {
        if (tallScreen != null) {
            return tallScreen;
        }

        return (tallScreen = (DisplayUtils.getScreenHeight(AppContextHolder.appContext) * 9 >
                DisplayUtils.getScreenWidth(AppContextHolder.appContext) * 16.5));
    }

    private static boolean isTallVideo(int videoWidth, int videoHeight) {
        return computeTallScreen() && videoHeight * 9 >= videoWidth * 15;
    }

}

/*
 * Private static helpers that return null or do nothing, so no member here can be called from
 * outside the class.
 */
package com.kwai.dracarys.h5;

import android.support.annotation.Nullable;

public abstract class WebHostUtils {

    @Nullable
    private static BaseWebViewFragment.ActionBarConfig createEmptyActionBarConfig() {
        return null;
    }

    private static String getDefaultTitle() {
        return null;
    }

    private static void resetState() {
    }
}

/*
 * Reports debug mode from the app's own debuggable flag.
 */
package com.kwai.cosmicvideo.debug;

import android.content.pm.ApplicationInfo;

import com.kwai.cosmicvideo.CosmicVideoApp;

/** Debug mode: on in debuggable builds. */
public final class DebugSettings {
    private DebugSettings() {
    }

    public static boolean isDebugMode() {
        // The bit is set when the manifest marks the app debuggable.
        return (CosmicVideoApp.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

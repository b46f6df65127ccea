/*
 * Loads android.app.ActivityThread by name, invokes its static currentActivityThread reflectively,
 * and returns that object; any lookup or invocation failure propagates.
 */
package com.kwai.cosmicvideo;

import java.lang.reflect.Method;

/** The process's ActivityThread, got by reflection. */
public final class ActivityThreadHelper {
    private ActivityThreadHelper() {
    }

    public static Object getActivityThread() throws Exception {
        Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentActivityThread");
        method.setAccessible(true);
        return method.invoke(null);
    }
}

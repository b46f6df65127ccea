package com.kwai.cosmicvideo.leak;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Some makers' clipboard managers keep the first activity that touched them; getting the
 * singleton with the application context first makes it keep that instead. Absent classes are ignored.
 */
public final class ClipboardHelper {
    private ClipboardHelper() {
    }

    public static void hook(String className, String methodName, Context context) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, Context.class);
            method.setAccessible(true);
            method.invoke(null, context.getApplicationContext());
        } catch (Throwable ignored) {
            // not this maker's system
        }
    }
}

package com.velbeno.gifshow.log.utils;

import android.util.Log;

import com.kwai.kanas.Kanas;

/**
 * Reports an exception the app caught and went on from: to the system log, and to Kanas as an
 * exception event (kind 2).
 */
public final class ExceptionHandler {

    private ExceptionHandler() {
    }

    public static void handleCaughtException(Throwable throwable) {
        String stackTrace = Log.getStackTraceString(throwable);
        Log.w("ExceptionHandler", stackTrace);
        Kanas.get().addExceptionEvent(stackTrace, 2);
    }
}

/*
 * Runs work on the main thread through one Handler bound to the main Looper.
 */
package com.kwai.cosmicvideo.util;

import android.os.Handler;
import android.os.Looper;

/** Posting to the main thread. */
public final class ThreadUtil {
    public static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread, the runnable runs at once, synchronously, instead of waiting in the
        // queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMs) {
        UI_HANDLER.postDelayed(runnable, delayMs);
    }

    /**
     * Same as postDelayed: both post to UI_HANDLER after delayMs ms, even when called on the main
     * thread.
     */
    public static void runOnUiThreadDelayed(Runnable runnable, long delayMs) {
        UI_HANDLER.postDelayed(runnable, delayMs);
    }
}

/*
 * Returns RxAndroid's scheduler that runs work on the Android main thread.
 */
package com.kwai.cosmicvideo.util;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ThreadSchedulers {
    private ThreadSchedulers() {
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}

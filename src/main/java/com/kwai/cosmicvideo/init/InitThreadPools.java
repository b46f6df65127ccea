package com.kwai.cosmicvideo.init;

import android.content.Context;
import android.os.Bundle;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.activity.HomeActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the init modules: each hook is empty here and a module overrides the ones it needs.
 * CosmicVideoApp calls them in its module order.
 */
public abstract class InitThreadPools {
    /** Shared pool for init work that may run in parallel with the app's start. */
    public static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final ExecutorService background = Executors.newSingleThreadExecutor();

    public void initContext(Context context) {
    }

    public void init(CosmicVideoApp context) {
    }

    public void onHomeCreate(HomeActivity activity, Bundle savedInstanceState) {
    }

    public void onHomePause(HomeActivity activity) {
    }

    public void onForeground() {
    }

    public void onBackground() {
    }

    public void onAppReady() {
    }

    /** Runs the task on the one background thread, in the order the modules post. */
    protected static void postToBackground(Runnable task) {
        background.submit(task);
    }

    protected static void postToPool(Runnable task) {
        executor.submit(task);
    }
}

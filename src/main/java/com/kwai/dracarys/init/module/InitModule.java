/*
 * Base for startup modules: subclasses override only the empty lifecycle hooks they need. Shared
 * static state gives them a single-thread background pool and a main-looper Handler, and
 * runOnMainDelayed chains the two, waiting on the main thread and then running the task on the
 * pool. Modules compare equal by concrete class.
 */
package com.kwai.dracarys.init.module;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.async.KwaiThreadPoolExecutor;
import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.KwaiApp;
import com.velbeno.utility.SystemUtil;
import com.velbeno.utility.ThreadUtil;
import com.velbeno.utility.concurrent.NamedThreadFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 初始化模块
 */
public abstract class InitModule {
    /**
     * Core size 0 with an unbounded queue keeps the pool at one thread at most. Tasks run one at a
     * time in submission order, and the thread exits after 10 idle seconds and is recreated on the
     * next submit.
     */
    static final ThreadPoolExecutor backgroundPool = new KwaiThreadPoolExecutor(
        0,
        1,
        10L,
        TimeUnit.SECONDS,
        new LinkedBlockingQueue<>(),
        new NamedThreadFactory("background-pool")
    ) {
        // Tasks queued by this class go through submit, so runnable is a FutureTask and throwable
        // is null; a task's exception is held in its Future instead.
        @Override
        protected final void afterExecute(Runnable runnable, Throwable throwable) {
            super.afterExecute(runnable, throwable);
            ThreadUtil.onAfterExecute(runnable, throwable);
        }
    };
    private static final long SHORT_DELAY_MS = 5000;
    private static final long POST_DELAY_MS = 4000;
    private static final long LONG_DELAY_MS = 10000;
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static void submitToBackground(Runnable runnable) {
        backgroundPool.submit(runnable);
    }

    private static void postToBackgroundDelayed(final Runnable runnable) {
        mainHandler.postDelayed(
            () -> backgroundPool.submit(runnable),
            POST_DELAY_MS
        );
    }

    /**
     * After 5000 ms on the main looper, the task is wrapped in ImmediateBackgroundTask and queued
     * behind any earlier pool work, so it runs no sooner than 5 s.
     */
    public final void runOnMainDelayed(final Runnable runnable) {
        mainHandler.postDelayed(() -> submitBackground(runnable), SHORT_DELAY_MS);
    }

    private void submitBackground(final Runnable runnable) {
        backgroundPool.submit(new ImmediateBackgroundTask(runnable));
    }

    private void postLongDelayed(final Runnable runnable) {
        mainHandler.postDelayed(() -> submitDeferred(runnable), LONG_DELAY_MS);
    }

    private void submitDeferred(final Runnable runnable) {
        backgroundPool.submit(new DeferredBackgroundTask(runnable));
    }

    private static void runOnIdle(final Runnable runnable) {
        Looper.myQueue().addIdleHandler(() -> {
            try {
                runnable.run();
            } // safeguard
            catch (Throwable ignored) {
            }
            return false;
        });
    }

    public void onLaunch() {
    }

    public void onHomeActivityCreate(HomeActivity homeActivity) {
    }

    public void onApplicationCreate(Application application) {
    }

    public void onApplicationAttachBaseContext(Context baseContext) {
    }

    public void onBackground() {
    }

    public void onForeground() {
    }

    /**
     * True in the main process, or when the process name is empty; SecurityInitModule starts the
     * SDK only in that case.
     */
    protected static boolean shouldSkipInit() {
        return SystemUtil.isInMainProcess(KwaiApp.getAppContext())
            || TextUtils.isEmpty(SystemUtil.getProcessName(KwaiApp.getAppContext()));
    }

    @Override
    public int hashCode() {
        // Identity is the concrete class, so two instances of one subclass are equal and a hash
        // set keeps at most one of them.
        return getClass().hashCode();
    }

    @Override
    public boolean equals(Object object) {
        return object != null && getClass() == object.getClass();
    }
}

package com.kwai.cosmicvideo.common;

/** A posted task whose work is in doRun. */
public abstract class DelayedTask implements Runnable {
    @Override
    public final void run() {
        doRun();
    }

    public abstract void doRun();
}

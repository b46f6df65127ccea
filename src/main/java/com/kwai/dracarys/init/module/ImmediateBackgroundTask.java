/*
 * Adapts a plain Runnable to BaseRunnable; runOnMainDelayed wraps each task in one before queuing
 * it.
 */
package com.kwai.dracarys.init.module;

import com.velbeno.utility.concurrent.BaseRunnable;

final class ImmediateBackgroundTask extends BaseRunnable {
    ImmediateBackgroundTask(Runnable runnable) {
        this.runnable = runnable;
    }

    final Runnable runnable;

    @Override
    protected final void doRun() {
        runnable.run();
    }
}

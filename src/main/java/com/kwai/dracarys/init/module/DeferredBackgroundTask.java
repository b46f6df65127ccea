/*
 * Adapts a plain Runnable to BaseRunnable, so doRun simply calls the wrapped task on whatever
 * thread runs it.
 */
package com.kwai.dracarys.init.module;

import com.velbeno.utility.concurrent.BaseRunnable;

final class DeferredBackgroundTask extends BaseRunnable {
    DeferredBackgroundTask(Runnable runnable) {
        this.runnable = runnable;
    }

    final Runnable runnable;

    @Override
    protected final void doRun() {
        runnable.run();
    }
}

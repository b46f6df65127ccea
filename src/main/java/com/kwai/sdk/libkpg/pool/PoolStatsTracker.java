/*
 * Receives Fresco pool callbacks, logs them, and counts live allocations, adding one in onAlloc
 * and removing one in onFree. setBasePool must be called before the first onAlloc, because onAlloc
 * reads the stats of that stored pool.
 */
package com.kwai.sdk.libkpg.pool;

import com.facebook.imagepipeline.memory.BasePool;

import util.log.KpgLogger;

import java.util.concurrent.atomic.AtomicInteger;

public final class PoolStatsTracker implements com.facebook.imagepipeline.memory.PoolStatsTracker {
    BasePool basePool;
    /**
     * Allocations not yet freed; atomic so that concurrent updates are not lost.
     */
    AtomicInteger currentCount = new AtomicInteger(0);

    @Override
    public final void onValueReuse(int i) {
        KpgLogger.logDebug("onValueReuse:%d", Integer.valueOf(i));
    }

    @Override
    public final void onSoftCapReached() {
        KpgLogger.logInfo("onSoftCapReached!", new Object[0]);
    }

    @Override
    public final void onHardCapReached() {
        KpgLogger.logInfo("onHardCapReached!", new Object[0]);
    }

    @Override
    public final void onValueRelease(int i) {
        // Only reads the count; releases back to the pool leave it unchanged.
        KpgLogger.logDebug("onValueRelease:%d, current count:%d", Integer.valueOf(i), Integer.valueOf(this.currentCount.get()));
    }

    @Override
    public final void setBasePool(BasePool basePool) {
        KpgLogger.logDebug("setBasePool:%s", basePool);
        this.basePool = basePool;
    }

    @Override
    public final void onAlloc(int i) {
        KpgLogger.logInfo("onAlloc:%d, current count:%d", Integer.valueOf(i), Integer.valueOf(this.currentCount.addAndGet(1)));
        KpgLogger.logDebug("current stats:%s", this.basePool.getStats());
    }

    @Override
    public final void onFree(int i) {
        KpgLogger.logInfo("onFree:%d, current count:%d", Integer.valueOf(i), Integer.valueOf(this.currentCount.decrementAndGet()));
    }
}

package com.kwai.sdk.libkpg.pool;

import com.facebook.imagepipeline.memory.v;

import util.log.KpgLogger;

import java.util.concurrent.atomic.AtomicInteger;

public final class PoolStatsTracker implements v {
    com.facebook.imagepipeline.memory.a_2 basePool;
    AtomicInteger currentCount = new AtomicInteger(0);

    @Override // com.facebook.imagepipeline.memory.v
    public final void jM(int i) {
        KpgLogger.logDebug("onValueReuse:%d", Integer.valueOf(i));
    }

    @Override // com.facebook.imagepipeline.memory.v
    public final void XP() {
        KpgLogger.logInfo("onSoftCapReached!", new Object[0]);
    }

    @Override // com.facebook.imagepipeline.memory.v
    public final void XQ() {
        KpgLogger.logInfo("onHardCapReached!", new Object[0]);
    }

    @Override // com.facebook.imagepipeline.memory.v
    public final void jP(int i) {
        KpgLogger.logDebug("onValueRelease:%d, current count:%d", Integer.valueOf(i), Integer.valueOf(this.currentCount.get()));
    }

    @Override // com.facebook.imagepipeline.memory.v
    public final void a(com.facebook.imagepipeline.memory.a_2 basePool) {
        KpgLogger.logDebug("setBasePool:%s", basePool);
        this.basePool = basePool;
    }

    @Override // com.facebook.imagepipeline.memory.v
    public final void jN(int i) {
        KpgLogger.logInfo("onAlloc:%d, current count:%d", Integer.valueOf(i), Integer.valueOf(this.currentCount.addAndGet(1)));
        KpgLogger.logDebug("current stats:%s", this.basePool.Xx());
    }

    @Override // com.facebook.imagepipeline.memory.v
    public final void jO(int i) {
        KpgLogger.logInfo("onFree:%d, current count:%d", Integer.valueOf(i), Integer.valueOf(this.currentCount.decrementAndGet()));
    }
}

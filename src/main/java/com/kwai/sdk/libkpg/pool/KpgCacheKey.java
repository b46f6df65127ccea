package com.kwai.sdk.libkpg.pool;

import com.facebook.b.a.k;

public final class KpgCacheKey extends k {
    private final Object cacheValue;

    public KpgCacheKey(String str, Object obj) {
        super(str);
        this.cacheValue = obj;
    }

    private Object getCacheValue() {
        return this.cacheValue;
    }
}

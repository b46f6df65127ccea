/*
 * A SimpleCacheKey built from a string that also holds one extra object, readable only through a
 * private getter.
 */
package com.kwai.sdk.libkpg.pool;

import com.facebook.cache.common.SimpleCacheKey;

public final class KpgCacheKey extends SimpleCacheKey {
    private final Object cacheValue;

    public KpgCacheKey(String str, Object obj) {
        super(str);
        this.cacheValue = obj;
    }

    private Object getCacheValue() {
        return this.cacheValue;
    }
}

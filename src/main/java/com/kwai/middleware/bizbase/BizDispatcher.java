/*
 * Caches one instance per bizId in a concurrent map, calling create only on a cache miss.
 */
package com.kwai.middleware.bizbase;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * One instance per bizId, created on first use and kept.
 */
public abstract class BizDispatcher<T> {
    private final ConcurrentMap<String, T> instances = new ConcurrentHashMap<>();

    public abstract T create(String bizId);

    public final T get(String bizId) {
        T instance = instances.get(bizId);
        if (instance == null) {
            instance = create(bizId);
            // Two threads can both miss and both create; putIfAbsent keeps only the first, so the
            // loser's instance is discarded. A null bizId or a null from create throws.
            T existing = instances.putIfAbsent(bizId, instance);
            if (existing != null) {
                instance = existing;
            }
        }
        return instance;
    }
}

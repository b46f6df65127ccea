package com.kwai.dracarys.analytics;

/**
 * Provides a key string.
 */
public interface KeyProvider {
    /**
     * Key defined by the implementation
     *
     * @return key string
     */
    String getKey();
}

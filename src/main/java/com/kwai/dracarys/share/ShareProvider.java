/*
 * Exposes a provider's share statistics and its share platform config.
 */
package com.kwai.dracarys.share;

public interface ShareProvider
{
    ShareStatistics getStatistics();
    SharePlatformConfig getState();
}

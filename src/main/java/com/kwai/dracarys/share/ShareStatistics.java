package com.kwai.dracarys.share;

/** What the share provider reports about shares; the default one reports nothing. */
public interface ShareStatistics {
}

/*
 * Carries one SeriesFeed reference in a final field, so receivers read that object, not a copy.
 */
package com.kwai.cosmicvideo.event;

import com.kwai.cosmicvideo.model.SeriesFeed;

public class SeriesFeedUpdateChangeEvent {
    public final SeriesFeed mSeriesFeed;

    public SeriesFeedUpdateChangeEvent(SeriesFeed seriesFeed) {
        this.mSeriesFeed = seriesFeed;
    }
}

/*
 * Carries one SeriesFeed reference in a final field, so receivers see that object itself, not a
 * copy.
 */
package com.kwai.cosmicvideo.event;

import com.kwai.cosmicvideo.model.SeriesFeed;

public class OnLocalSeriesLikeCountChangeEvent {
    public final SeriesFeed mSeriesFeed;

    public OnLocalSeriesLikeCountChangeEvent(SeriesFeed seriesFeed) {
        this.mSeriesFeed = seriesFeed;
    }
}

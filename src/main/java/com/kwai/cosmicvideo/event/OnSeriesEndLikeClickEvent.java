/*
 * Carries one SeriesFeed reference in a final field, stored exactly as passed.
 */
package com.kwai.cosmicvideo.event;

import com.kwai.cosmicvideo.model.SeriesFeed;

public class OnSeriesEndLikeClickEvent {
    public final SeriesFeed mSeriesFeed;

    public OnSeriesEndLikeClickEvent(SeriesFeed seriesFeed) {
        this.mSeriesFeed = seriesFeed;
    }
}

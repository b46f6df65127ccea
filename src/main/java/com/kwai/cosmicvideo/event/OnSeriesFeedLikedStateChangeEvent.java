/*
 * Pairs a SeriesFeed reference with a liked flag, both final; the constructor takes the feed
 * first, then the boolean.
 */
package com.kwai.cosmicvideo.event;

import com.kwai.cosmicvideo.model.SeriesFeed;

public class OnSeriesFeedLikedStateChangeEvent {
    public final boolean mIsLiked;
    public final SeriesFeed mSeriesFeed;

    public OnSeriesFeedLikedStateChangeEvent(SeriesFeed seriesFeed, boolean isLiked) {
        this.mSeriesFeed = seriesFeed;
        this.mIsLiked = isLiked;
    }
}

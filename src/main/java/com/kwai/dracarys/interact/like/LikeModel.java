package com.kwai.dracarys.interact.like;

import com.kwai.dracarys.data.video.model.FeedInfo;

/**
 * The feed a like is sent for.
 */
public class LikeModel {
    public final FeedInfo feedInfo;

    public LikeModel(FeedInfo feedInfo) {
        this.feedInfo = feedInfo;
    }
}

/*
 * Holds one final flag, set at construction, telling whether the refresh came from the footer.
 */
package com.kwai.cosmicvideo.event;

public class OnHomeFeedRefreshEvent {
    public final boolean mIsFooterRefresh;

    public OnHomeFeedRefreshEvent(boolean isFooterRefresh) {
        this.mIsFooterRefresh = isFooterRefresh;
    }
}

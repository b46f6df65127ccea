/*
 * Prepends a PlaceholderFeedInfo to a freshly loaded response when three things hold: the list's
 * user id passes ProfileUtils.isCurrentUserId, it is the first page, and the feeds are non-empty.
 * ProfilePageList runs this after FeedIndexer, so the placeholder takes position 0 without an
 * index.
 */
package com.kwai.dracarys.profile;

import com.kwai.dracarys.data.video.model.FeedInfoResponse;
import com.kwai.dracarys.profile.helper.ProfileUtils;
import com.kwai.dracarys.profile.model.PlaceholderFeedInfo;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.functions.Consumer;

final class CameraEntryInserter implements Consumer {
    private final ProfilePageList pageList;

    CameraEntryInserter(ProfilePageList pageList) {
        this.pageList = pageList;
    }

    @Override
    public final void accept(Object obj) {
        ProfilePageList list = this.pageList;
        FeedInfoResponse feedInfoResponse = (FeedInfoResponse) obj;
        // An empty first page gets no placeholder, so the list stays empty rather than holding a
        // lone camera entry.
        if (ProfileUtils.isCurrentUserId(list.userId) && list.isFirstPage() && !CollectionUtils.isEmpty(feedInfoResponse.feeds)) {
            feedInfoResponse.feeds.add(0, new PlaceholderFeedInfo());
        }
    }
}

/*
 * Turns one profile feed response into display rows, one per feed in order, for a
 * ProfileVideoDataLoader. It also writes the response back into that loader's feedResponse field,
 * so the loader's next load-more call reads the new cursor and hasMore state.
 */
package com.kwai.dracarys.data.video;

import com.google.common.collect.Lists;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.data.video.model.FeedInfoResponse;
import com.kwai.dracarys.data.video.model.RowFeedInfoList;

import io.reactivex.functions.Function;

import java.util.List;

final class ProfileFeedMapper implements Function {
    private final ProfileVideoDataLoader loader;

    @Override
    public final Object apply(Object response) {
        ProfileVideoDataLoader profileVideoDataLoader = this.loader;
        // Stored before the rows are built, so the loader keeps the newest page state even if
        // building the rows fails.
        profileVideoDataLoader.feedResponse = (FeedInfoResponse) response;
        List<RowFeedInfoList> rowFeedInfoItemList = Lists.newArrayList();
        for (FeedInfo feedInfoResponse : profileVideoDataLoader.feedResponse.feeds) {
            rowFeedInfoItemList.add(RowFeedInfoList.fromFeedInfo(feedInfoResponse));
        }
        return rowFeedInfoItemList;
    }

    ProfileFeedMapper(ProfileVideoDataLoader profileVideoDataLoader) {
        this.loader = profileVideoDataLoader;
    }
}

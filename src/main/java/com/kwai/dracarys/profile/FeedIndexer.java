/*
 * Writes each newly loaded feed's mVertical as its position among all loaded feeds, continuing
 * from the items the page list already holds. On later pages of a list whose user id passes
 * ProfileUtils.isCurrentUserId, one is subtracted from the item count.
 */
package com.kwai.dracarys.profile;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.data.video.model.FeedInfoResponse;
import com.kwai.dracarys.profile.helper.ProfileUtils;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

final class FeedIndexer implements Consumer {
    private final ProfilePageList pageList;

    FeedIndexer(ProfilePageList pageList) {
        this.pageList = pageList;
    }

    @Override
    public final void accept(Object obj) {
        ProfilePageList list = this.pageList;
        List<FeedInfo> newFeeds = ((FeedInfoResponse) obj).feeds;
        if (!CollectionUtils.isEmpty(newFeeds)) {
            // the camera entry on the own profile is not a feed
            int baseIndex = list.isFirstPage() ? 0
                    : ProfileUtils.isCurrentUserId(list.userId) ? list.getItems().size() - 1 : list.getItems().size();
            // Example: on an own profile, page two arrives with 21 items loaded (20 feeds plus the
            // placeholder). The base is 20, so the new feeds get 20, 21, 22 and so on; on another
            // user's profile, 20 loaded items also give base 20.
            for (int i = 0; i < newFeeds.size(); i++) {
                newFeeds.get(i).mVertical = baseIndex + i;
            }
        }
    }
}

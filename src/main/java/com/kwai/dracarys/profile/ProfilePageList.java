/*
 * Pages through a user's profile feeds from the API service, 20 per request, using a cursor taken
 * from the latest page. Each response is unwrapped by ResponseMapper. FeedIndexer then stamps each
 * feed's position, and CameraEntryInserter prepends a placeholder on the first page when the user
 * id passes ProfileUtils.isCurrentUserId. userId is package-visible so those helpers and
 * ProfileFeedAdapter can read it.
 */
package com.kwai.dracarys.profile;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.data.video.model.FeedInfoResponse;
import com.kwai.dracarys.profile.helper.ProfileUtils;
import com.kwai.dracarys.profile.model.PlaceholderFeedInfo;
import com.velbeno.gifshow.page.PageList;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.Observable;

import java.util.List;

public final class ProfilePageList extends PageList<FeedInfoResponse, FeedInfo> {
    private static final int COUNT = 20;
    String userId;

    public ProfilePageList(String userId) {
        this.userId = userId;
    }

    private String getUserId() {
        return this.userId;
    }

    @Override
    protected final Observable<FeedInfoResponse> onCreateRequest() {
        // The cursor is the empty string on the first page and also whenever the latest page
        // reports hasMore false. The indexer runs before the inserter, so first-page feeds are
        // numbered 0 to n-1 and the placeholder itself gets no index.
        return KwaiApp.getApiService().getProfileFeed(isFirstPage() || !((FeedInfoResponse) getLatestPage()).hasMore() ? "" : ((FeedInfoResponse) getLatestPage()).getCursor(), this.userId, COUNT).map(new ResponseMapper<>()).doOnNext(new FeedIndexer(this)).doOnNext(new CameraEntryInserter(this));
    }

    /**
     * Same computation as FeedIndexer: base 0 on the first page, otherwise the loaded item count,
     * less one when the user id passes isCurrentUserId.
     */
    private void assignVerticalIndices(FeedInfoResponse response) {
        List<FeedInfo> newFeeds = response.feeds;
        if (!CollectionUtils.isEmpty(newFeeds)) {
            int i;
            int baseIndex;
            if (isFirstPage()) {
                baseIndex = 0;
            } else {
                // the camera entry on the own profile is not a feed
                i = !ProfileUtils.isCurrentUserId(this.userId) ? 0 : -1;
                baseIndex = getItems().size() + i;
            }
            for (i = 0; i < newFeeds.size(); i++) {
                ((FeedInfo) newFeeds.get(i)).mVertical = baseIndex + i;
            }
        }
    }

    /**
     * Same condition and insertion as CameraEntryInserter; prependCameraEntry below repeats it
     * unchanged.
     */
    private void addCameraEntry(FeedInfoResponse response) {
        if (ProfileUtils.isCurrentUserId(this.userId) && isFirstPage() && !CollectionUtils.isEmpty(response.feeds)) {
            response.feeds.add(0, new PlaceholderFeedInfo());
        }
    }

    private void prependCameraEntry(FeedInfoResponse response) {
        if (ProfileUtils.isCurrentUserId(this.userId) && isFirstPage() && !CollectionUtils.isEmpty(response.feeds)) {
            response.feeds.add(0, new PlaceholderFeedInfo());
        }
    }

    private void reassignVerticalIndices(FeedInfoResponse response) {
        List<FeedInfo> newFeeds = response.feeds;
        if (!CollectionUtils.isEmpty(newFeeds)) {
            int i;
            int baseIndex;
            if (isFirstPage()) {
                baseIndex = 0;
            } else {
                // The -1 discounts the placeholder held among the loaded items.
                i = !ProfileUtils.isCurrentUserId(this.userId) ? 0 : -1;
                baseIndex = getItems().size() + i;
            }
            for (i = 0; i < newFeeds.size(); i++) {
                ((FeedInfo) newFeeds.get(i)).mVertical = baseIndex + i;
            }
        }
    }
}

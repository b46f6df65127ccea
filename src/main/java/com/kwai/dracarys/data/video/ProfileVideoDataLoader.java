/*
 * Loads a user's profile videos page by page, 20 per request. The fetch runs on the background
 * scheduler and results arrive on the main scheduler. parseArgs must run first, because it sets
 * the user id and seeds the starting cursor. Refresh always starts from an empty cursor, and
 * load-more reuses the cursor that ProfileFeedMapper last stored.
 */
package com.kwai.dracarys.data.video;

import android.os.Bundle;

import com.google.common.collect.Lists;
import com.kwai.async.SchedulerProvider;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.data.video.model.FeedInfoResponse;
import com.kwai.dracarys.data.video.model.RowFeedInfoList;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;

import java.util.List;

public class ProfileVideoDataLoader extends VideoDataLoader {
    public static final String KEY_CURSOR = "CURSOR";
    public static final String KEY_USER_ID = "USER_ID";
    /**
     * Package-visible so ProfileFeedMapper can replace it with each response. It carries the
     * cursor and hasMore state for the next page.
     */
    FeedInfoResponse feedResponse;
    private String userId;

    @Override
    public final void parseArgs(@org.jetbrains.annotations.NotNull Bundle args) {
        super.parseArgs(args);
        this.userId = args.getString(KEY_USER_ID);
        String cursor = args.getString(KEY_CURSOR);
        // The seeded response has only its cursor set, which is null when args lacks CURSOR.
        // Load-more then depends on what hasMore reports for it.
        this.feedResponse = new FeedInfoResponse();
        this.feedResponse.cursor = cursor;
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public final Observable<List<RowFeedInfoList>> createRefreshObservable() {
        return fetchFeeds("", this.userId);
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public final Observable<List<RowFeedInfoList>> createLoadMoreObservable() {
        // When there is no further page, the empty Observable completes without items, so callers
        // get no new rows and no error.
        boolean hasMore = this.feedResponse == null ? false : this.feedResponse.hasMore();
        if (hasMore) {
            return fetchFeeds(this.feedResponse.cursor, this.userId);
        }
        return Observable.empty();
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public final Observable<FeedInfoResponse> createLoadMoreObservable(int verticalPosition) {
        return Observable.empty();
    }

    private Observable<List<RowFeedInfoList>> fetchFeeds(String cursor, String userId) {
        return KwaiApp.getApiService().getProfileFeed(cursor, userId, 20).map(new ResponseMapper()).map(new ProfileFeedMapper(this)).subscribeOn(SchedulerProvider.BACKGROUND).observeOn(SchedulerProvider.MAIN);
    }

    /**
     * Does the same mapping as ProfileFeedMapper: it stores the response as the current page
     * state, then adds one row per feed.
     */
    private List toRowFeedInfoList(FeedInfoResponse it) throws Exception {
        this.feedResponse = it;
        List<RowFeedInfoList> rowFeedInfoItemList = Lists.newArrayList();
        for (FeedInfo feedInfoResponse : this.feedResponse.feeds) {
            rowFeedInfoItemList.add(RowFeedInfoList.fromFeedInfo(feedInfoResponse));
        }
        return rowFeedInfoItemList;
    }
}

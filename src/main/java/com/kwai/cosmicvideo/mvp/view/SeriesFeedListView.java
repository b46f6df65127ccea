/*
 * Methods a presenter calls to fill a feed list: a first load with its page type and liked flag,
 * inserting at an index, appending from a start index, or a network error.
 */
package com.kwai.cosmicvideo.mvp.view;

import android.support.v4.app.FragmentActivity;
import com.kwai.cosmicvideo.model.FeedPageType;
import com.kwai.cosmicvideo.model.SeriesFeed;
import java.util.List;

public interface SeriesFeedListView extends MvpView {
    FragmentActivity getActivity();
    void onFeedsLoaded(List<SeriesFeed> feeds, FeedPageType pageType, boolean liked);
    void showNetError();
    void insertFeeds(List<SeriesFeed> feeds, int index, boolean hasMore);
    void appendFeeds(List<SeriesFeed> feeds, int startIndex, boolean hasMore);
}

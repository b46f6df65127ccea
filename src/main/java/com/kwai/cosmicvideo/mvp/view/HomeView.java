/*
 * The home screen shows three feed lists, regular, long and banner, with a loading state around
 * fetching them.
 */
package com.kwai.cosmicvideo.mvp.view;

import com.kwai.cosmicvideo.model.SeriesFeed;

import java.util.List;

public interface HomeView extends MvpView {
    void showFeeds(List<SeriesFeed> feeds, List<SeriesFeed> longFeeds, List<SeriesFeed> bannerFeeds);

    void showLoading();

    void hideLoading();
}

/*
 * Methods a presenter calls on its view: like state and like count, a list of similar series,
 * background and details drawn from one series, a refresh and an empty state.
 */
package com.kwai.cosmicvideo.mvp.view;

import com.kwai.cosmicvideo.model.SeriesFeed;
import java.util.List;

public interface SeriesEndView extends MvpView {
    void setLikeState(boolean isLiked);
    void showSimilarSeries(List<SeriesFeed> seriesList);
    void loadBackground(SeriesFeed seriesFeed);
    void showSeriesInfo(SeriesFeed seriesFeed, String textColor, String seriesCoverName, int seriesViewCount);
    void showLikeCount(int count);
    void refresh();
    void onEmpty();
}

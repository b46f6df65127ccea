/*
 * Fills the story's end page from the arguments bundle, then refines it with two server requests
 * whose subscriptions are kept in requests and cleared on detach. The like state and count start
 * from the bundle. They are replaced by the server's like state, with a count that never goes
 * down, and switch to liked whenever a local like for the same series is posted on the EventBus.
 * The similar list shows the server's answer, or null on failure.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.event.OnLocalSeriesLikeCountChangeEvent;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.mvp.view.SeriesEndView;
import com.velbeno.retrofit.function.ResponseMapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The story's end page: the series' card and blurred cover, its like count and state (cv/series/simple),
 * the similar series (cv/series/similar).
 */
public class SeriesEndPresenter extends BasePresenter<SeriesEndView> {
    /**
     * Number of similar series asked for.
     */
    static final int SIMILAR_COUNT = 10;
    public SeriesFeed seriesFeed;
    public boolean singlePage;
    public boolean liked;
    /**
     * Holds both requests so detachView can drop their results.
     */
    final CompositeDisposable requests = new CompositeDisposable();

    @Override
    public void attachView(SeriesEndView mvpView) {
        super.attachView(mvpView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detachView() {
        // Clearing first stops request callbacks from arriving while the view is detached.
        requests.clear();
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    public void readArguments(Bundle arguments) {
        seriesFeed = (SeriesFeed) arguments.getSerializable("seriesFeed");
        singlePage = arguments.getBoolean("isSingledPage");
        liked = arguments.getBoolean("isLiked");
        // Without a feed nothing is shown or requested, but the flags are still read.
        if (seriesFeed == null || view == null) {
            return;
        }
        view.showSeriesInfo(seriesFeed, seriesFeed.mTitleColor, seriesFeed.mTitle, seriesFeed.mViewCount);
        view.loadBackground(seriesFeed);
        view.showLikeCount(seriesFeed.mLikeCount);
        view.setLikeState(liked);
        requests.add(CosmicVideoApp.getApiService().getSimpleSeriesFeed(seriesFeed.mSeriesId).map(new ResponseMapper<>())
                .subscribe(simple -> {
                    liked = simple.mIsLiked;
                    // The larger count wins, so likes added here that the server has not counted
                    // yet stay visible: local 12 and server 10 shows 12.
                    seriesFeed.mLikeCount = Math.max(seriesFeed.mLikeCount, simple.mLikeCount);
                    if (view != null) {
                        view.setLikeState(liked);
                        view.showLikeCount(seriesFeed.mLikeCount);
                    }
                }, Throwable::printStackTrace));
        requests.add(CosmicVideoApp.getApiService().getSimilarSeriesList(seriesFeed.mSeriesId, SIMILAR_COUNT).map(new ResponseMapper<>())
                .subscribe(response -> {
                    if (view != null) {
                        view.showSimilarSeries(response.mSeriesFeeds);
                    }
                }, error -> {
                    // On failure null is passed, so the view knows there is nothing to list.
                    if (view != null) {
                        view.showSimilarSeries(null);
                    }
                }));
    }

    @Subscribe
    public void onEvent(OnLocalSeriesLikeCountChangeEvent event) {
        if (view != null && seriesFeed != null && event.mSeriesFeed != null
                && TextUtils.equals(event.mSeriesFeed.mSeriesId, seriesFeed.mSeriesId)) {
            // Any local like means the series is liked; the event's count is shown as it is.
            liked = true;
            view.setLikeState(true);
            view.showLikeCount(event.mSeriesFeed.mLikeCount);
        }
    }
}

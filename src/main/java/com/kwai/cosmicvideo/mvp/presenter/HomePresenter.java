package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.event.OnHomeFeedRefreshEvent;
import com.kwai.cosmicvideo.model.FeedPageType;
import com.kwai.cosmicvideo.model.SceneViewTypeAdapter;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.model.response.HomeFeedListResponse;
import com.kwai.cosmicvideo.mvp.view.HomeView;
import com.kwai.cosmicvideo.util.TaskExecutor;
import com.kwai.cosmicvideo.util.ToastUtil;
import com.velbeno.retrofit.function.ResponseMapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * The home feed: the first page of cv/series/feed/list, its hot list as the banner and the day's hot
 * row. The last answer is kept in the cache dir and shown at start until the new one arrives.
 */
public class HomePresenter extends BasePresenter<HomeView> {
    static final int PAGE_SIZE = 20;
    static final String CACHE_FILE = "home_feed.json";
    public List<SeriesFeed> feeds;
    public List<SeriesFeed> longFeeds;
    public List<SeriesFeed> bannerFeeds;
    /** The grid shows placeholders (or the cached page) until an answer arrives. */
    public boolean showingPlaceholder;
    public boolean loading;
    public Future<?> fetchFuture;
    private boolean coldStart = true;

    @Override
    public void attachView(HomeView mvpView) {
        super.attachView(mvpView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    public void refresh() {
        loading = true;
        CosmicVideoApp.getApiService().getHomeFeedList(FeedPageType.HOME.mValue, 1, PAGE_SIZE, coldStart)
                .map(new ResponseMapper<>())
                .subscribe(this::onFeedsLoaded, this::onLoadFailed);
        coldStart = false;
    }

    void onFeedsLoaded(HomeFeedListResponse response) {
        loading = false;
        if (fetchFuture != null) {
            fetchFuture.cancel(false);
        }
        showFeeds(response, true);
        TaskExecutor.threadPool.submit(() -> saveCache(response));
    }

    void onLoadFailed(Throwable error) {
        loading = false;
        if (view != null) {
            view.hideLoading();
            ToastUtil.alert(R.string.net_error_refresh);
        }
    }

    /** Puts the answer on screen: feedList in the grid, the first hot series as the banner. */
    void showFeeds(HomeFeedListResponse response, boolean loaded) {
        showingPlaceholder = false;
        feeds = response.mSeriesFeeds == null ? new ArrayList<>() : response.mSeriesFeeds;
        longFeeds = response.mHotSeriesFeeds == null ? new ArrayList<>() : response.mHotSeriesFeeds;
        bannerFeeds = longFeeds.isEmpty() ? new ArrayList<>() : new ArrayList<>(longFeeds.subList(0, 1));
        if (view != null) {
            if (loaded) {
                view.hideLoading();
            }
            view.showFeeds(feeds, longFeeds, bannerFeeds);
        }
    }

    /** The footer's refresh asks for a new first page. */
    @Subscribe
    public void onEvent(OnHomeFeedRefreshEvent event) {
        if (!loading && view != null) {
            view.showLoading();
            refresh();
        }
    }

    static File cacheFile() {
        return new File(CosmicVideoApp.cacheDir, CACHE_FILE);
    }

    static void saveCache(HomeFeedListResponse response) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(cacheFile()), StandardCharsets.UTF_8)) {
            SceneViewTypeAdapter.GSON.toJson(response, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

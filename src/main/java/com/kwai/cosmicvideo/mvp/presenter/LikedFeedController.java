/*
 * Keeps one paged list of series for a page type and hands it to a SeriesFeedListView. loadPage
 * (or prepare) resets the type, the list and the paging state without requesting anything, and
 * loadFeeds then fetches page nextPage of PAGE_SIZE items from the API service. Page 1 replaces
 * the list and later pages are appended to it. While a view is attached the controller is
 * registered on the default EventBus. On the LIKE type a like-state event adds the series at the
 * top or removes it, and a cancel request opens a confirm dialog whose success posts that same
 * like-state event.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.CosmicVideoApp;
import android.app.AlertDialog;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.event.OnSeriesFeedLikedStateChangeEvent;
import com.kwai.cosmicvideo.event.PreCancelLikeSeriesEvent;
import com.kwai.cosmicvideo.retrofit.consumer.ErrorObserver;
import com.kwai.cosmicvideo.model.FeedPageType;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.mvp.view.SeriesFeedListView;
import com.velbeno.retrofit.function.ResponseMapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of series (the day's hot, the viewer's likes) page by page from cv/series/feed/list.
 * On the likes list a series liked or unliked elsewhere comes in or goes at once.
 */
public class LikedFeedController extends BasePresenter<SeriesFeedListView> {
    /**
     * A page with fewer items than this is taken as the last one: 20 received leaves hasMore true,
     * 19 sets it false.
     */
    static final int PAGE_SIZE = 20;
    public FeedPageType pageType;
    public List<SeriesFeed> feeds = new ArrayList<>();
    /** Whether the viewer was logged in when the page was loaded. */
    public boolean liked;
    /**
     * 1-based number of the page the next non-refresh loadFeeds asks for.
     */
    int nextPage = 1;
    boolean hasMore = true;
    /**
     * True from the request until its success or error callback, so a second non-refresh call made
     * meanwhile returns at once.
     */
    boolean loading;

    @Override
    public void attachView(SeriesFeedListView mvpView) {
        super.attachView(mvpView);
        // Guarded because attachView can run again on the same controller, and EventBus throws
        // when an object registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    /** Starts the type's list again from its first page. */
    public void loadPage(FeedPageType type) {
        pageType = type;
        // Only resets state; loadFeeds must be called to fetch anything.
        feeds = new ArrayList<>();
        nextPage = 1;
        hasMore = true;
        // Read once here, so a later login or logout does not change the flag until loadPage runs
        // again.
        liked = CosmicVideoApp.currentUser != null && CosmicVideoApp.currentUser.isLogined();
    }

    public void prepare(FeedPageType type) {
        loadPage(type);
    }

    /** The first page when refresh, else the next one (none after the last page or while one loads). */
    public void loadFeeds(boolean refresh) {
        // A refresh skips the loading check, so it can start while another request is still in
        // flight.
        if (refresh) {
            nextPage = 1;
            hasMore = true;
        } else if (loading || !hasMore) {
            return;
        }
        loading = true;
        // Captured so the callbacks use the page this request asked for, even if nextPage changes
        // before the answer arrives.
        int page = nextPage;
        CosmicVideoApp.getApiService().getSeriesList(pageType.mValue, page, PAGE_SIZE).map(new ResponseMapper<>())
                .subscribe(response -> {
                    loading = false;
                    // A null list counts as empty, which also makes the size check below set
                    // hasMore to false.
                    List<SeriesFeed> received = response.mSeriesFeeds == null ? new ArrayList<>() : response.mSeriesFeeds;
                    hasMore = received.size() >= PAGE_SIZE;
                    nextPage = page + 1;
                    // Paging state is updated before this check, so a reply that comes after
                    // detach still moves the next call on to the right page.
                    if (view == null) {
                        return;
                    }
                    if (page == 1) {
                        feeds = new ArrayList<>(received);
                        // The last argument is true only on the likes list when the viewer was
                        // logged out at loadPage.
                        view.onFeedsLoaded(feeds, pageType, pageType == FeedPageType.LIKE && !liked);
                    } else {
                        // Index of the first appended item: with 20 already shown and 20 received,
                        // start is 20 and the list grows to 40.
                        int start = feeds.size();
                        feeds.addAll(received);
                        view.appendFeeds(feeds, start, hasMore);
                    }
                }, error -> {
                    loading = false;
                    // Only a failed first page shows the net error; a later page fails silently,
                    // and nextPage stays the same so the same page is asked for again.
                    if (view != null && page == 1) {
                        view.showNetError();
                    }
                });
    }

    @Subscribe
    public void onEvent(OnSeriesFeedLikedStateChangeEvent event) {
        // Only the likes list reacts to like changes.
        if (pageType != FeedPageType.LIKE || view == null || event.mSeriesFeed == null) {
            return;
        }
        int index = indexOf(event.mSeriesFeed.mSeriesId);
        // The index check keeps a series that is already present from being added twice, and keeps
        // a removal from running for one that is absent.
        if (event.mIsLiked && index < 0) {
            feeds.add(0, event.mSeriesFeed);
            view.insertFeeds(feeds, 0, hasMore);
        } else if (!event.mIsLiked && index >= 0) {
            feeds.remove(index);
            view.onFeedsLoaded(feeds, pageType, !liked);
        }
    }

    /** The "more" button of a liked series: once confirmed, the like is cancelled and the series leaves the list. */
    @Subscribe
    public void onEvent(PreCancelLikeSeriesEvent event) {
        if (pageType != FeedPageType.LIKE || view == null || event.mSeriesFeed == null) {
            return;
        }
        SeriesFeed feed = event.mSeriesFeed;
        // On OK the like is cancelled on the server, and its success posts a like-state event that
        // the handler above receives while registered, taking the series off this list.
        new AlertDialog.Builder(view.getActivity()).setMessage(R.string.unlike_confirm)
                .setPositiveButton(R.string.ok, (dialog, which) -> CosmicVideoApp.getApiService()
                        .cancelSeriesLike(feed.mSeriesId, 1).map(new ResponseMapper<>())
                        .subscribe(response -> EventBus.getDefault().post(new OnSeriesFeedLikedStateChangeEvent(feed, false)),
                                new ErrorObserver()))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Linear search by series id; returns -1 when no item matches.
     */
    private int indexOf(String seriesId) {
        for (int i = 0; i < feeds.size(); i++) {
            if (feeds.get(i).mSeriesId.equals(seriesId)) {
                return i;
            }
        }
        return -1;
    }
}

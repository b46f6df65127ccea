/*
 * Counts likes from double taps and from the end page's button, shows each one at once, and
 * batches them for the server. Each addLike raises the shared feed's count, posts a local count
 * event, and reschedules sendRunnable one second later on the main looper. A burst of taps
 * therefore ends in one send that carries the pending count. sendLikes resets the count before
 * sending; when logged out it also stores the series id in SharedPreferences, for syncLocalLikes
 * to send as a batch after login. destroy flushes pending likes before unregistering.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.event.OnLocalLikeSeriesSyncCompleteEvent;
import com.kwai.cosmicvideo.event.OnLocalSeriesLikeCountChangeEvent;
import com.kwai.cosmicvideo.event.OnSeriesEndLikeClickEvent;
import com.kwai.cosmicvideo.event.OnSeriesFeedLikedStateChangeEvent;
import com.kwai.cosmicvideo.event.ShowStoryLikeAnimationEvent;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.mvp.view.SeriesDetailView;
import com.kwai.cosmicvideo.view.LikeAnimationHelper;
import com.velbeno.retrofit.function.ResponseMapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashSet;
import java.util.Set;

/**
 * The story's likes: each double tap or tap of the end page's like button adds one at once; a
 * second after the last one they go to the server together (cv/series/like, or
 * cv/series/like/unLogin when logged out, in which case the device also keeps the series until a
 * login sends them with cv/series/like/batch).
 */
public class SeriesLikePresenter extends BasePresenter<SeriesDetailView> {
    /**
     * Debounce window: taps at 0, 400 and 900 ms lead to one request with count 3 at 1900 ms.
     */
    static final long SEND_DELAY_MS = 1000L;
    /**
     * Preferences file holding, under the key ids, the set of series liked while logged out.
     */
    static final String PREFS = "cosmic_local_series_likes";
    public LikeAnimationHelper likeAnimationHelper;
    public boolean loggedIn;
    public SeriesFeed seriesFeed;
    /**
     * Likes added since the last send.
     */
    int pendingLikes;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable sendRunnable = this::sendLikes;

    @Override
    public void attachView(SeriesDetailView mvpView) {
        super.attachView(mvpView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEvent(ShowStoryLikeAnimationEvent event) {
        if (likeAnimationHelper != null) {
            // The animation plays even without a feed; addLike then counts nothing.
            likeAnimationHelper.showLike(event.mRawX, event.mRawY);
        }
        addLike();
    }

    @Subscribe
    public void onEvent(OnSeriesEndLikeClickEvent event) {
        // Only end-page taps for this presenter's series are counted.
        if (seriesFeed != null && event.mSeriesFeed != null && TextUtils.equals(event.mSeriesFeed.mSeriesId, seriesFeed.mSeriesId)) {
            addLike();
        }
    }

    void addLike() {
        if (seriesFeed == null) {
            return;
        }
        seriesFeed.mLikeCount++;
        pendingLikes++;
        EventBus.getDefault().post(new OnLocalSeriesLikeCountChangeEvent(seriesFeed));
        // Removing the pending send before posting again restarts the one-second wait.
        handler.removeCallbacks(sendRunnable);
        handler.postDelayed(sendRunnable, SEND_DELAY_MS);
    }

    void sendLikes() {
        int count = pendingLikes;
        // Reset before the request, so taps made during it start a new batch.
        pendingLikes = 0;
        if (count == 0 || seriesFeed == null) {
            return;
        }
        // Captured locally, so the request and the event use the feed of this batch.
        SeriesFeed feed = seriesFeed;
        if (loggedIn) {
            CosmicVideoApp.getApiService().seriesLike(feed.mSeriesId, count, 0).map(new ResponseMapper<>())
                    .subscribe(response -> { }, Throwable::printStackTrace);
        } else {
            // Kept on the device so syncLocalLikes can send it after a login.
            keepLocalLike(feed.mSeriesId);
            CosmicVideoApp.getApiService().unLoginSeriesLike(feed.mSeriesId, count).map(new ResponseMapper<>())
                    .subscribe(response -> { }, Throwable::printStackTrace);
        }
        EventBus.getDefault().post(new OnSeriesFeedLikedStateChangeEvent(feed, true));
    }

    private static SharedPreferences prefs() {
        return CosmicVideoApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static void keepLocalLike(String seriesId) {
        // A copy is edited because the set returned by getStringSet must not be modified; a
        // repeated id collapses into one entry.
        Set<String> ids = new HashSet<>(prefs().getStringSet("ids", new HashSet<>()));
        ids.add(seriesId);
        prefs().edit().putStringSet("ids", ids).apply();
    }

    public static Set<String> getLocalLikes() {
        // Returns a copy, so callers can change it without touching the stored set.
        return new HashSet<>(prefs().getStringSet("ids", new HashSet<>()));
    }

    /** After a login: the series liked while logged out become the account's likes. */
    public static void syncLocalLikes() {
        Set<String> ids = getLocalLikes();
        if (ids.isEmpty()) {
            return;
        }
        // Ids are joined with commas; the stored set is removed only after the server accepts the
        // batch.
        CosmicVideoApp.getApiService().batchLikeSeries(TextUtils.join(",", ids)).map(new ResponseMapper<>())
                .subscribe(response -> {
                    prefs().edit().remove("ids").apply();
                    EventBus.getDefault().post(new OnLocalLikeSeriesSyncCompleteEvent());
                }, Throwable::printStackTrace);
    }

    public void destroy() {
        // Cancels the timer and sends now, so likes still pending are not lost when the page goes.
        handler.removeCallbacks(sendRunnable);
        sendLikes();
        EventBus.getDefault().unregister(this);
        detachView();
    }
}

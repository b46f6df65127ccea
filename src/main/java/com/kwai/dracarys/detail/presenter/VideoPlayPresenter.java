/*
 * Drives playback and watch-time accounting for one page of a swipeable video list. Swipe
 * callbacks mark the page selected, attach a state listener, store the enter type and page info on
 * the play module, and either play or only preload, depending on whether the activity is resumed.
 * Leaving the page releases the player and adds its watched time to a global total. Activity
 * resume and pause, observed through the lifecycle, restart or pause the player and track paused
 * time. A repeating timer counts watch time, sends one play report per selection and can prompt
 * for login.
 */
package com.kwai.dracarys.detail.presenter;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.TextureView;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.DetailConfig;
import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.crossswipe.SimpleSwipeListener;
import com.kwai.dracarys.crossswipe.SwipeListener;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DracarysVideoPlayer;
import com.kwai.dracarys.detail.player.VideoPlayModule;
import com.kwai.dracarys.detail.player.PlayerCache;
import com.kwai.dracarys.home.HomeHelper;
import com.kwai.dracarys.network.error.ErrorCallback;
import com.kwai.dracarys.passport.loginguard.LoginHelper;
import com.kwai.logger.Logger;
import com.kwai.video.player.VodPlayerBuilder;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.activity.BaseActivity;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.RepeatTimer;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class VideoPlayPresenter extends PresenterBase implements LifecycleObserver {

    /**
     * Combined watch time (watchedMs plus baseWatchMs) at which a logged-out user is asked to log
     * in: 15000 ms, i.e. 15 s.
     */
    private static final int LOGIN_PROMPT_WATCH_MS = 15000;
    private static final String TAG = "VideoPlayPresenter";
    /**
     * Playback position from which a tick sends the play report.
     */
    private static final int MIN_PLAY_MS = 3000;
    /**
     * Added to watchedMs once per tick, whatever the real time between ticks.
     */
    private static final int PROGRESS_TICK_STEP = 60;

    @BindView(R.id.texture_view)
    TextureView mTextureView;

    FeedInfo feedInfo;

    VideoPlayModule playModule;

    List<com.kwai.dracarys.crossswipe.SwipeListener> crossSwipeListeners;

    @Nullable
    Bundle extras;

    @Nullable
    String playTag;

    /**
     * Set once checkPlayStatus has sent its report; cleared when the page is selected again.
     */
    private boolean isLoginRequested;
    /**
     * True once no further login prompt should be shown for this page.
     */
    private boolean isLoginChecked;
    /**
     * Starts at -1, so the first tick makes it 59. It is reset to -1 after being added to the
     * global total when the page is left.
     */
    private long watchedMs = -1;

    @Nullable
    RepeatTimer progressTimer;
    /**
     * Lets stopProgressTimer call stop only after a successful start.
     */
    boolean timerRunning;
    /**
     * Global watch total, loaded at selection only while login is still unchecked, and counted
     * toward the 15 s threshold.
     */
    public long baseWatchMs;

    // activity 处于 resumed 状态
    private boolean isResumed;
    public boolean isVisible;
    public long visibleSinceMs;

    // 列表选中当前页面
    private boolean isPlayingSelected;

    /**
     * Replaced on every selection; onSwipeStart removes whichever one is stored.
     */
    private DracarysVideoPlayer.PlayerStateListener playerListener;

    private SwipeListener crossSwipeCallback = new SimpleSwipeListener() {
        @Override
        public void onSwipeProgress(int position, int from, int to) {
            // Runs when this page is selected; a from of -1 is recorded below as entry by click
            // rather than by slide.
            Logger.d(TAG, "onWillSelected id:" + feedInfo.photo.photoId + " from:" + from + "  to:" + to);
            isLoginRequested = false;
            isPlayingSelected = true;
            if (!isLoginChecked) {
                baseWatchMs = DetailConfig.getTotalWatchMs();
            }

            playerListener = new VideoPlayStateListener(VideoPlayPresenter.this);
            playModule.addVideoListener(playerListener);

            // record how the page was entered and pass it to an existing player
            VodPlayerBuilder.EnterType triggerType = from == -1 ? VodPlayerBuilder.EnterType.CLICK : VodPlayerBuilder.EnterType.SLIDE;
            // Enter time and type are stored on the module for a player created later, and pushed
            // to a player that already exists. Page info is handled the same way below.
            playModule.lastStateChangeMs = System.currentTimeMillis();
            playModule.triggerType = triggerType;
            if (playModule.player != null) {
                playModule.player.setEnterTime(playModule.lastStateChangeMs);
                playModule.player.setEnterType(playModule.triggerType);
            }

            playModule.playBundle = extras;
            playModule.playTag = playTag;
            if (playModule.player != null) {
                playModule.player.setPageInfo(extras, playTag);
            }

            // A resumed activity plays now. Otherwise, if there is feed info, no player yet and
            // nothing in PlayerCache, the feed is preloaded, and playback waits for the resume
            // handler to call play().
            if (isResumed) {
                playModule.play();
            } else if (playModule.feedInfo != null && playModule.player == null
                    && !PlayerCache.isCached(playModule.feedInfo)) {
                // not resumed yet: only preload
                PlayerCache.preload(playModule.feedInfo, playModule.triggerType);
            }
        }

        @Override
        public void onSwipeStart(int position, int from, int to) {
            Logger.d(TAG, "onWillUnselected photoId:" + feedInfo.photo.photoId + " from:" + from + "  to:" + to);
            // Stops ticking before the player is released, then adds this page's watch time to the
            // global total and resets it. E.g. 250 ticks leave watchedMs at 14999, which is added
            // to the total.
            stopProgressTimer();

            isPlayingSelected = false;
            playModule.removeVideoListener(playerListener);
            playModule.release();
            DetailConfig.setTotalWatchMs(DetailConfig.getTotalWatchMs() + watchedMs);
            watchedMs = -1;
        }

        private void onPlayerState(int state) {
            if (state == 3 &&
                getContext() instanceof HomeActivity) {
                EventBus.getDefault().post(new HomeHelper());
            }
            switch (state) {
                case 3:
                    startProgressTimer();
                    break;
                case 4:
                    stopProgressTimer();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate() {
        super.onCreate();
        createProgressTimer();
    }

    @Override
    protected void onBind() {
        super.onBind();
        // Logged-in users start out checked, so baseWatchMs is never loaded for them and no prompt
        // is shown.
        isLoginChecked = DetailConfig.isLoggedIn();
        // The cast requires the host to be a BaseActivity; any other activity throws
        // ClassCastException here.
        BaseActivity activity = (BaseActivity) getActivity();
        // Paired with the removeObserver call in onUnbind.
        activity.getLifecycle().addObserver(this);
        Logger.d(TAG, "onBind photoId:" + feedInfo.photo.photoId);
        crossSwipeListeners.add(crossSwipeCallback);
    }

    // activity resume
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void an() {
        // For a selected page with a player, the time since the recorded pause is added to
        // otherPauseTimeMs before restarting it. With no player yet, play() starts from scratch.
        // E.g. paused at elapsedRealtime 10000 and resumed at 12500 adds 2500 ms.
        Logger.d(TAG, "onResume photoId:" + feedInfo.photo.photoId);
        isResumed = true;
        if (isPlayingSelected) {
            DracarysVideoPlayer player = playModule.player;
            if (player != null) {
                player.log("onActivityResume");
                // A pause time is recorded only if the player was playing when paused, so 0 means
                // there is no interval to add. Clearing it afterwards keeps the interval from
                // being counted twice.
                if (player.activityPauseTimeMs > 0L) {
                    player.otherPauseTimeMs += SystemClock.elapsedRealtime() - player.activityPauseTimeMs;
                    player.log("onActivityResume mActivityPauseDurationMs\uff1a" + player.otherPauseTimeMs);
                    player.activityPauseTimeMs = 0L;
                }
                player.activityPaused = false;
                player.start();
            } else {
                playModule.play();
            }
        }
    }

    // activity pause
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void ao() {
        // The pause moment is stored only while playing, for the resume handler to measure. The
        // timer is stopped whether or not this page is selected.
        Logger.d(TAG, "onPause photoId:" + feedInfo.photo.photoId);
        isResumed = false;
        if (isPlayingSelected) {
            DracarysVideoPlayer player = playModule.player;
            if (player != null) {
                player.log("onActivityPause");
                if (player.isPlaying()) {
                    player.activityPauseTimeMs = SystemClock.elapsedRealtime();
                    player.log("onActivityPause mActivityPauseTimeMs\uff1a" + player.activityPauseTimeMs);
                }
                player.activityPaused = true;
                player.pause();
            }
        }
        stopProgressTimer();
    }

    public void am() {
        // do nothing
    }

    public void ap() {
        // do nothing
    }

    @Override
    protected void onUnbind() {
        // Clears every listener list on the play module, not only entries from this presenter. It
        // then releases the module and undoes the swipe and lifecycle registrations made in
        // onBind.
        playModule.videoListeners.clear();
        playModule.eventListeners.clear();
        playModule.playerCallbacks.clear();
        stopProgressTimer();
        playModule.release();
        crossSwipeListeners.remove(crossSwipeCallback);
        BaseActivity activity = (BaseActivity) getActivity();
        activity.getLifecycle().removeObserver(this);
        super.onUnbind();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestroy photoId:" + feedInfo.photo.photoId);
    }

    private void createProgressTimer() {
        // accumulates watch time on every tick
        progressTimer = new RepeatTimer(() -> {
            // Watch time grows on every tick, even when there is no player to measure.
            watchedMs += PROGRESS_TICK_STEP;
            // Without a player or inner player, both position and duration read 0, and a zero
            // duration ends the tick after counting time only.
            long current = playModule.player != null && playModule.player.player != null
                    ? playModule.player.player.getCurrentPosition() : 0L;
            long duration = playModule.player != null && playModule.player.player != null
                    ? playModule.player.player.getDuration() : 0L;
            if (duration == 0) {
                return;
            }
            // Once playback passes 3 s the report is requested; checkPlayStatus sends it only once
            // per selection.
            if (current >= MIN_PLAY_MS) {
                checkPlayStatus();
            }
            // Fires when watched time exceeds the current position by more than half the duration.
            // E.g. duration 10000, position 2000, watchedMs 8000 gives 6000 > 5000, which triggers
            // the report and, for an unchecked logged-out user, the login prompt.
            if (watchedMs > -1 && watchedMs - current > duration / 2) {
                checkPlayStatus();
                if (!isLoginChecked && !DetailConfig.isLoggedIn()) {
                    isLoginChecked = true;
                    LoginHelper.requireLogin(getContext(), () -> {
                    }, null);
                    DetailConfig.markLoginPrompted();
                }
            }
            // Separate threshold across pages: e.g. baseWatchMs 12000 plus watchedMs 3000 reaches
            // 15000 and prompts once. The flag set here stops prompts on later ticks.
            if (!isLoginChecked && watchedMs + baseWatchMs >= LOGIN_PROMPT_WATCH_MS && !DetailConfig.isLoggedIn()) {
                isLoginChecked = true;
                LoginHelper.requireLogin(getContext(), () -> {
                }, null);
                DetailConfig.markLoginPrompted();
            }
        });
    }

    void startProgressTimer() {
        // Starts only once the play module is prepared; otherwise timerRunning stays false and a
        // later stop does nothing.
        if (progressTimer != null && playModule.isPrepared()) {
            progressTimer.start();
            timerRunning = true;
        }
    }

    void stopProgressTimer() {
        if (progressTimer != null && timerRunning) {
            progressTimer.stop();
            timerRunning = false;
        }
    }

    @SuppressLint("CheckResult")
    private void checkPlayStatus() {
        // One play report per selection. The flag is reset in onSwipeProgress and set
        // whatever the request's outcome.
        if (isLoginRequested) {
            return;
        }
        // Success and error results are both ignored and the subscription is not kept; the flag
        // below is set right after subscribing.
        KwaiApp.getApiService()
            .playPhoto(feedInfo.getPhotoId())
            .map(new ResponseMapper<>())
            .subscribe(response -> {
            }, new ErrorCallback() {
            });
        isLoginRequested = true;
    }

    public void al() {
        // Do nothing
    }

    public void aq() {
        // Do nothing
    }
}

/*
 * Wraps one VodPlayer for a single feed item, keeping its own playback state and fanning the
 * engine's callbacks out to sets of registered listeners. prepareAsync builds the engine on first
 * use from the feed's video URLs, preferring fully cached ones, and createPlayer wires private
 * forwarders into it. Those forwarders update playerState and the buffering and rendering flags
 * before notifying listeners. Whether preparation auto-starts depends on playRequested,
 * activityPaused and a pause issued while preparing, and start is further blocked by any bit in
 * pauseReasons. releaseAndReport detaches everything, hands report params to the engine and resets
 * per-session fields, so a later prepareAsync builds a fresh engine.
 */
package com.kwai.dracarys.detail;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Surface;

import com.google.common.collect.ImmutableMap;
import com.kwai.dracarys.json.JsonHelper;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.user.UrlListParser;
import com.kwai.logger.Logger;
import com.kwai.video.cache.CacheTaskManager;
import com.kwai.video.player.PlayerCallback;
import com.kwai.video.player.PlayerEvent;
import com.kwai.video.player.PlayerListeners;
import com.kwai.video.player.ReportParams;
import com.kwai.video.player.VodPlayer;
import com.kwai.video.player.VodPlayerBuilder;
import com.velbeno.utility.AppContextHolder;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtil;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;
import java.util.List;
import java.util.Set;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class DracarysVideoPlayer {
    /**
     * Source-retention holder for the player-type ints; it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayerTypeAnnotation {
        int TYPE_NORMAL = 1;
        int TYPE_PRELOAD = 2;
    }

    /**
     * Values of playerState. isActive counts PREPARED through COMPLETED as active, so prepareAsync
     * prepares again from IDLE, ERROR or RELEASED and returns early from PREPARING.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_COMPLETED = 6;
    public static final int STATE_ERROR = 7;
    public static final int STATE_RELEASED = 8;

    /**
     * One bit per pause reason index. start does nothing while any bit is set, so each reason set
     * by pause(int) must be cleared by clearPauseReason before playback resumes; BitSet throws on
     * a negative index.
     */
    public BitSet pauseReasons = new BitSet();

    // player state notify listeners
    public interface PlayerStateListener {
        /**
         * Called synchronously from setPlayerState with the new state, on every call even when the
         * state has not changed.
         */
        void onStateChanged(int state);
    }

    public interface CompletionListener {
        void onPlayerEvent();
    }

    private static final String TAG = "DracarysVideoPlayer";

    /**
     * Null until prepareAsync or createPlayer builds it and again after releaseAndReport; start,
     * pause, stop and setSurface check for null before forwarding.
     */
    public VodPlayer player;

    /**
     * Records the state this wrapper last set from commands or engine callbacks, not the engine's
     * own state; start sets STARTED even when no engine exists yet.
     */
    int playerState = STATE_IDLE;

    private Bundle pageParams;
    private String pageName;

    private FeedInfo feedInfo;

    /**
     * 请求开始播放
     */
    public boolean playRequested;

    /**
     * 请求循环播放
     */
    public boolean looping;

    private boolean buffering;
    private boolean videoRendering;
    private boolean audioRendering;

    private VodPlayerBuilder.EnterType enterType = VodPlayerBuilder.EnterType.CLICK;
    /**
     * Zero means unset; the report params then use the current wall-clock time instead.
     */
    private long enterTime;//进入时间
    /**
     * Milliseconds of elapsed-realtime time accumulated across activity pauses that happened while
     * playing, reported as other_pause_time on release.
     */
    public long otherPauseTimeMs;// 其他Activity暂停的时间
    public boolean activityPaused;// android生命周期的activity接受，不是播放器状态
    public boolean preloadNoPlay;// 是否是预加载没播放
    /**
     * Zero when no pause is being timed; onActivityResume only adds time when this is positive.
     */
    public long activityPauseTimeMs;//该activity onPause的时间

    private String sessionId;

    /**
     * ArraySet ignores duplicate registrations. releaseAndReport clears every set, so callers must
     * register again after a release.
     */
    Set<PlayerListeners.PreparedListener> preparedListeners = new android.support.v4.util.ArraySet<>();
    public Set<PlayerListeners.InfoListener> infoListeners = new android.support.v4.util.ArraySet<>();
    public Set<PlayerStateListener> stateListeners = new android.support.v4.util.ArraySet<>();
    Set<PlayerCallback> playerCallbacks = new android.support.v4.util.ArraySet<>();
    Set<PlayerListeners.ErrorListener> errorListeners = new android.support.v4.util.ArraySet<>();
    Set<CompletionListener> completionListeners = new android.support.v4.util.ArraySet<>();
    Set<PlayerListeners.SizeListener> sizeListeners = new android.support.v4.util.ArraySet<>();
    private Surface surface;

    @Retention(RetentionPolicy.SOURCE)
    @interface InternalMarker {

    }

    private PlayerListeners.SizeListener sizeForwarder = this::onVideoSizeChanged;
    private PlayerListeners.PreparedListener preparedListener = new PlayerListeners.PreparedListener() {

        @Override
        public final void onPrepared() {
            // Read before setPlayerState overwrites PAUSED, so a pause issued during preparation
            // still blocks auto-start.
            boolean pausedWhilePreparing = isPaused();
            setPlayerState(STATE_PREPARED);
            for (PlayerListeners.PreparedListener listener : preparedListeners) {
                listener.onPrepared();
            }
            // 1   自动播放
            if (playRequested && !activityPaused && !pausedWhilePreparing) {
                // start still does nothing if any pause reason bit is set.
                start();
            }
        }
    };

    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public final void onCompletion(IMediaPlayer mp) {
            // isActive still counts COMPLETED as active, so a later play calls start instead of
            // preparing again.
            setPlayerState(STATE_COMPLETED);
            // registered completion listeners are not called here
            for (CompletionListener l : completionListeners) {
            }
        }
    };

    private PlayerListeners.InfoListener infoListener = new PlayerListeners.InfoListener() {

        @Override
        public final void onInfo(int what, int extra) {
            // Codes follow IMediaPlayer's info constants: 701 and 702 bracket buffering, 3 marks
            // the first video frame rendered and 10002 the first audio rendered. In this class the
            // rendering flags are set back to false only in onError.
            log("onEvent what:" + what + "  extra:" + extra);
            // 1   目前buffering状态只对外部输出，内部不用
            if (what == 701) {
                buffering = true;
            } else if (what == 702) {
                buffering = false;
            } else if (what == 3) {
                videoRendering = true;
            } else if (what == 10002) {
                audioRendering = true;
            }
            // Code 10103 with extra 4 moves a PREPARED player to STARTED; in any other state it
            // leaves playerState unchanged.
            if (what == 10103
                    && extra == 4
                    && playerState == STATE_PREPARED) {
                setPlayerState(STATE_STARTED);
            }
            // Listeners run after the flags are updated, so isBuffering and isVideoRendering
            // already reflect this event inside the callback.
            for (PlayerListeners.InfoListener listener : infoListeners) {
                listener.onInfo(what, extra);
            }
        }
    };
    // 1   error　listener
    private PlayerListeners.ErrorListener errorListener = new PlayerListeners.ErrorListener() {

        @Override
        public final void onError(int what, int extra) {
            log("onError what:" + what + "  extra:" + extra);

            // stop broadcasts STOPPED before ERROR overwrites it, so state listeners see both
            // changes in that order.
            stop();
            setPlayerState(STATE_ERROR);
            buffering = false;
            videoRendering = false;
            audioRendering = false;

            for (PlayerListeners.ErrorListener listener : errorListeners) {
                listener.onError(what, extra);
            }
        }
    };
    /**
     * Every engine callback is reposted to the UI thread. The callback set is read when the post
     * runs, so a callback removed before then is skipped.
     */
    private PlayerCallback callbackDispatcher = new PlayerCallback() {

        @Override
        public final void onEventA(@Nullable PlayerEvent event) {
            ThreadUtil.runOnUiThread(() -> notifyEventA(event));
        }

        private void notifyEventA(@Nullable PlayerEvent event) {
            for (PlayerCallback callback : playerCallbacks) {
                callback.onEventA(event);
            }
        }

        @Override
        public final void onEventB(@Nullable PlayerEvent event) {
            ThreadUtil.runOnUiThread(() -> notifyEventB(event));
        }

        private void notifyEventB(@Nullable PlayerEvent event) {
            for (PlayerCallback callback : playerCallbacks) {
                callback.onEventB(event);
            }
        }

        @Override
        public final void onEventC(@Nullable PlayerEvent event) {
            ThreadUtil.runOnUiThread(() -> notifyEventC(event));
        }

        private void notifyEventC(@Nullable PlayerEvent event) {
            for (PlayerCallback callback : playerCallbacks) {
                callback.onEventC(event);
            }
        }

        @Override
        public final void onEventD(@Nullable PlayerEvent event) {
            ThreadUtil.runOnUiThread(() -> notifyEventD(event));
        }

        private void notifyEventD(@Nullable PlayerEvent event) {
            for (PlayerCallback callback : playerCallbacks) {
                callback.onEventD(event);
            }
        }
    };

    /**
     * Resets the pause timing and starts a new log session id before building. Looping and a valid
     * surface are applied first, then the private forwarders are attached, so the engine reports
     * only through this wrapper.
     */
    public final void createPlayer(VodPlayerBuilder builder) {
        log("createVodPlayer");

        activityPauseTimeMs = 0;
        otherPauseTimeMs = 0;

        sessionId = String.valueOf(System.currentTimeMillis());
        player = builder.build();
        player.setLooping(looping);

        // A missing or invalid surface is skipped here; setSurface forwards one to the engine once
        // it is supplied.
        if (surface != null && surface.isValid()) {
            log("createVodPlayer setSurface");
            player.setSurface(surface);
        }
        player.setPreparedListener(preparedListener);
        player.setSizeListener(sizeForwarder);
        player.setInfoListener(infoListener);
        player.setErrorListener(errorListener);

        player.getMediaPlayer().setOnCompletionListener(mOnCompletionListener);
        player.setPlayerCallback(callbackDispatcher);
    }

    /** 本质是构建player的时候给VodPlayerBuilder赋值 */
    // 构建VodPlayerBuilder
    @org.jetbrains.annotations.NotNull
    private VodPlayerBuilder buildNormalConfig() {
        // Requires feedInfo and feedInfo.photo to be set, because both are dereferenced below.
        VodPlayerBuilder builder = new VodPlayerBuilder(AppContextHolder.appContext);

        ReportParams json = new ReportParams();
        json.photoId = feedInfo.photo.photoId;
        json.clickTime = enterTime == 0 ? System.currentTimeMillis() : enterTime;
        log("buildNormalConfig mEnterTime:" + enterTime + " json.mClickTime：" + json.clickTime);
        // The enum name is lower-cased for the report, so CLICK becomes "click".
        json.enterType = enterType.name().toLowerCase();
        builder.enterType(enterType);

        // Cache checks block the calling thread. If any main URL is fully cached, only the cached
        // ones are used; for example [a, b] with only b cached gives [b]. Otherwise the full list
        // is passed.
        List<String> cachedUrls = getCachedUrls(feedInfo.getMainMvUrls());
        if (CollectionUtils.isEmpty(cachedUrls)) {
            builder.urls(feedInfo.getMainMvUrls()).params(json);
        } else {
            builder.urls(cachedUrls).params(json);
        }
        return builder;
    }

    public final void setEnterType(@NonNull VodPlayerBuilder.EnterType enterType) {
        this.enterType = enterType;
        log("setEnterType enterType:" + enterType);
    }

    /**
     * With no engine, the value is only stored for buildNormalConfig. With one, a fresh
     * ReportParams that carries only clickTime is pushed to it.
     */
    public final void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
        if (player != null) {
            ReportParams json = new ReportParams();
            json.clickTime = this.enterTime;
            log("setEnterTime mEnterTime:" + this.enterTime);
            player.setParams(json);
        }
    }

    public final void setFeedInfo(@NonNull FeedInfo feedInfo) {
        this.feedInfo = feedInfo;
    }

    public final void setPageInfo(Bundle pageParams, String pageName) {
        this.pageParams = pageParams;
        this.pageName = pageName;
    }

    /**
     * Prepares when there is no engine or it is not active (IDLE, PREPARING, ERROR, RELEASED),
     * otherwise resumes. While PREPARING, prepareAsync returns early and the prepared callback
     * auto-starts because playRequested is now true.
     */
    private void play() {
        playRequested = true;
        preloadNoPlay = false;

        if (player == null || !isActive()) {
            prepareAsync();
        } else {
            start();//恢复播放
        }
    }

    public final void setSurface(Surface surface) {
        this.surface = surface;

        log("setSurface");
        if (player != null) {
            log("setSurface mKSVodPlayer!=null");
            player.setSurface(surface);
        }
    }

    /**
     * Builds the engine on first use, which needs feedInfo to be set. The early return keeps
     * repeated calls from preparing twice while a preparation is running or the player is already
     * active.
     */
    public final void prepareAsync() {
        if (player == null) {
            createPlayer(buildNormalConfig());
        }

        if (isPreparing() || isActive()) {
            return;
        }
        setPlayerState(STATE_PREPARING);
        player.prepareAsync();
    }

    private void markPreloadNoPlay() {
        preloadNoPlay = true;
    }

    /**
     * Adds the time spent paused when the pause began during playback. For example, paused at
     * elapsed 10000 and resumed at 13500 adds 3500 ms; start then runs subject to the pause
     * reasons.
     */
    private void onActivityResume() {
        log("onActivityResume");
        if (activityPauseTimeMs > 0) {
            otherPauseTimeMs += SystemClock.elapsedRealtime() - activityPauseTimeMs;
            log("onActivityResume mActivityPauseDurationMs：" + otherPauseTimeMs);
            activityPauseTimeMs = 0;
        }
        activityPaused = false;
        start();
    }

    private void onActivityPause() {
        log("onActivityPause");
        // The pause is only timed if playback was running, so pauses while idle or already paused
        // are not counted.
        if (isPlaying()) {
            activityPauseTimeMs = SystemClock.elapsedRealtime();
            log("onActivityPause mActivityPauseTimeMs：" + activityPauseTimeMs);
        }
        activityPaused = true;
        pause();
    }

    /**
     * Calls start even when other bits remain set; start then does nothing until all bits are
     * clear.
     */
    private void clearPauseReason(int pauseReasonType) {
        pauseReasons.clear(pauseReasonType);
        start();
    }

    /**
     * pause runs before the bit is set, so the state is PAUSED either way; a start before the bit
     * is cleared stays blocked.
     */
    private void pause(int pauseReasonType) {
        pause();
        pauseReasons.set(pauseReasonType);
    }

    /**
     * With no pause reasons the state becomes STARTED even without an engine; with any reason set,
     * neither the state nor the engine changes.
     */
    public final void start() {
        if (pauseReasons.cardinality() == 0) {
            setPlayerState(STATE_STARTED);
            if (player != null) {
                log("start");
                player.start();
            }
        }
    }

    public final void pause() {
        setPlayerState(STATE_PAUSED);
        if (player != null) {
            log("pause");
            player.pause();
        }
    }

    public final void stop() {
        setPlayerState(STATE_STOPPED);
        if (player != null) {
            log("stop");
            player.stop();
        }
    }

    public final void release() {
        releaseAndReport(true);
    }

    /**
     * RELEASED is broadcast before detachListeners clears stateListeners, so registered listeners
     * still hear the release. The report params are set before the engine's release so the report
     * can carry them.
     */
    public final void releaseAndReport(boolean needReportQos) {
        pauseReasons.clear();

        setPlayerState(STATE_RELEASED);

        log("release enterTime:" + enterTime + " other_pause_time:" + otherPauseTimeMs +
                "  enterType:" + enterType + "  needReportQos:" + needReportQos);
        if (player != null) {
            detachListeners();

            ReportParams json = new ReportParams();
            json.clickTime = enterTime == 0 ? System.currentTimeMillis() : enterTime;
            json.enterType = enterType.name().toLowerCase();
            if (feedInfo != null && feedInfo.photo != null) {
                json.photoId = feedInfo.photo.photoId;
            }
            // Produces JSON such as {"other_pause_time":"3500","preload_no_play":"NO"}, plus page
            // and page_params when they are present.
            final ImmutableMap.Builder<String, String> extras = ImmutableMap.<String, String>builder().put("other_pause_time", String.valueOf(otherPauseTimeMs))
                    .put("preload_no_play", preloadNoPlay ? "YES" : "NO");//是否只预加载没播放

            if (!StringUtils.isEmpty(pageName)) {
                extras.put("page", pageName);
            }
            if (pageParams != null) {
                extras.put("page_params", UrlListParser.toJson(pageParams));
            }
            ImmutableMap build = extras.build();

            com.google.gson.Gson jsonHelper = JsonHelper.GSON;
            String jsonString = jsonHelper.toJson(build);
            json.extraParams = jsonString;
            player.setParams(json);
            player.release(needReportQos);
            player = null;
        }
        // Per-session fields reset so the next createPlayer starts fresh; playRequested, looping,
        // preloadNoPlay, feedInfo and the page info keep their values.
        enterTime = 0;
        otherPauseTimeMs = 0;
        activityPauseTimeMs = 0;
        enterType = VodPlayerBuilder.EnterType.CLICK;
        sessionId = null;
    }

    /**
     * Expects a non-null player, because everything after the first guard dereferences it. It
     * mutes first, and setSurface(null) also forgets the stored surface.
     */
    private void detachListeners() {
        if (player != null) {
            player.getMediaPlayer().setVolume(0, 0);
        }
        setSurface(null);
        preparedListeners.clear();
        infoListeners.clear();
        stateListeners.clear();
        playerCallbacks.clear();
        errorListeners.clear();
        completionListeners.clear();
        sizeListeners.clear();
        player.setErrorListener((PlayerListeners.ErrorListener) null);
        player.setPlayerCallback((PlayerCallback) null);
        player.getMediaPlayer().setOnCompletionListener(null);
        player.setPreparedListener(null);
        player.setInfoListener(null);
        player.getMediaPlayer().setOnSeekCompleteListener(null);
        player.getMediaPlayer().setOnBufferingUpdateListener(null);
    }

    private void muteVolume() {
        if (player != null) {
            player.getMediaPlayer().setVolume(0, 0);
        }
    }

    /**
     * The flag outlives the engine, so the null check keeps a released player from reporting as
     * buffering.
     */
    public final boolean isBuffering() {
        return player != null && buffering;
    }

    public final boolean isVideoRendering() {
        return player != null && videoRendering;
    }

    private boolean isAudioRendering() {
        return player != null && audioRendering;
    }

    private boolean isPreparing() {
        return playerState == STATE_PREPARING;
    }

    /**
     * PREPARING, ERROR, IDLE and RELEASED are inactive; play and prepareAsync use this to decide
     * whether to prepare again.
     */
    public final boolean isActive() {
        return playerState == STATE_PREPARED ||
                playerState == STATE_STARTED ||
                playerState == STATE_PAUSED ||
                playerState == STATE_STOPPED ||
                playerState == STATE_COMPLETED;
    }

    private boolean canPause() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    public final boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    public final boolean isPaused() {
        return playerState == STATE_PAUSED;
    }

    /**
     * There is no equality check, so listeners are notified on every call, including repeats of
     * the current state.
     */
    private void setPlayerState(int newPlayerState) {
        log("notifyPlayerStateChange newPlayerState:" + newPlayerState);
        this.playerState = newPlayerState;
        for (PlayerStateListener listener : stateListeners) {
            listener.onStateChanged(playerState);
        }
    }

    public final VodPlayer getPlayer() {
        return player;
    }

    private void addSizeListener(PlayerListeners.SizeListener sizeListener) {
        sizeListeners.add(sizeListener);
    }

    private void removeSizeListener(PlayerListeners.SizeListener sizeListener) {
        sizeListeners.remove(sizeListener);
    }

    public final void addPlayerCallback(PlayerCallback callback) {
        playerCallbacks.add(callback);
    }

    public final void removePlayerCallback(PlayerCallback callback) {
        playerCallbacks.remove(callback);
    }

    public final void addStateListener(PlayerStateListener stateListener) {
        stateListeners.add(stateListener);
    }

    private void removeStateListener(PlayerStateListener stateListener) {
        stateListeners.remove(stateListener);
    }

    private void addErrorListener(PlayerListeners.ErrorListener errorListener) {
        errorListeners.add(errorListener);
    }

    private void removeErrorListener(PlayerListeners.ErrorListener errorListener) {
        errorListeners.remove(errorListener);
    }

    public final void addInfoListener(PlayerListeners.InfoListener infoListener) {
        infoListeners.add(infoListener);
    }

    private void removeInfoListener(PlayerListeners.InfoListener infoListener) {
        infoListeners.remove(infoListener);
    }

    private void addCompletionListener(CompletionListener completionListener) {
        completionListeners.add(completionListener);
    }

    private void removeCompletionListener(CompletionListener completionListener) {
        completionListeners.remove(completionListener);
    }

    private void enableLooping() {
        looping = true;
        if (player != null) {
            player.setLooping(true);
        }
    }

    /**
     * True if any main URL is fully cached; this blocks the caller and throws if feedInfo has not
     * been set.
     */
    public final boolean hasCachedMainMv() {
        if (!CollectionUtils.isEmpty(feedInfo.getMainMvUrls())) {
            return Observable.fromIterable(feedInfo.getMainMvUrls())
                    .any(CacheTaskManager::isFullyCached)
                    .blockingGet();
        } else {
            return false;
        }
    }

    /**
     * Keeps the cached URLs in their original order, or returns null when the feed has no main
     * URLs.
     */
    private List<String> getCachedMainMvUrls() {
        if (!CollectionUtils.isEmpty(feedInfo.getMainMvUrls())) {
            return Observable.fromIterable(feedInfo.getMainMvUrls())
                    .filter(CacheTaskManager::isFullyCached)
                    .toList()
                    .blockingGet();
        } else {
            return null;
        }
    }

    /**
     * Static form of the instance check, for a feed that has no wrapper.
     */
    private static boolean hasCachedMainMv(@NonNull FeedInfo feedInfo) {
        if (!CollectionUtils.isEmpty(feedInfo.getMainMvUrls())) {
            return Observable.fromIterable(feedInfo.getMainMvUrls())
                    .any(CacheTaskManager::isFullyCached)
                    .blockingGet();
        } else {
            return false;
        }
    }

    private static List<String> getCachedMainMvUrls(@NonNull FeedInfo feedInfo) {
        if (!CollectionUtils.isEmpty(feedInfo.getMainMvUrls())) {
            return Observable.fromIterable(feedInfo.getMainMvUrls())
                    .filter(CacheTaskManager::isFullyCached)
                    .toList()
                    .blockingGet();
        } else {
            return null;
        }
    }

    /**
     * Returns null rather than an empty list for empty input; an empty list means no URL is fully
     * cached.
     */
    private static List<String> getCachedUrls(@NonNull List<String> urls) {
        if (!CollectionUtils.isEmpty(urls)) {
            return Observable.fromIterable(urls)
                    .filter(CacheTaskManager::isFullyCached)
                    .toList()
                    .blockingGet();
        } else {
            return null;
        }
    }

    private boolean isPlayRequestedFlag() {
        return playRequested;
    }

    /**
     * Fans the engine's size change out to sizeListeners, passing the sample aspect ratio through
     * unchanged as sar_num over sar_den.
     */
    private void onVideoSizeChanged(int width, int height, int sar_num, int sar_den) {
        log("onVideoSizeChanged width:" + width + "  height:" + height +
                "  sar_num:" + sar_num + "  sar_den：" + sar_den);
        for (PlayerListeners.SizeListener listener : sizeListeners) {
            listener.onVideoSizeChanged(width, height, sar_num, sar_den);
        }
    }

    /**
     * Appends the author name, photo id and surface validity, then prefixes the session id, which
     * reads "null" after a release.
     */
    public final void log(@NonNull String str) {
        if (feedInfo != null && feedInfo.author != null) {
            str += " userName:" + feedInfo.author.name;
        } else {
            str += " userName:null";
        }
        str += feedInfo != null ? " photoId:" + feedInfo.getPhotoId() : " photoId:null";
        str += surface == null ? "  surface==null" : ("  surface isValid:" + surface.isValid());
        Logger.d(TAG, "id:" + sessionId + " " + str);
    }
}

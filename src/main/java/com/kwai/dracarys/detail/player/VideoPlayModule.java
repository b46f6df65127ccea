/*
 * Owns at most one DracarysVideoPlayer for a single feed and keeps the state that must outlive
 * that player: the listener sets, the surface, the page bundle and tag, and the enter time and
 * trigger type. play and createPlayer first try PlayerCache.takePlayer, fall back to a new player,
 * and then replay every stored listener and setting onto it. play also marks the player as
 * requested and either starts it or calls prepareAsync. The add and remove methods update both the
 * stored sets and any attached player, so listeners survive release and are attached again on the
 * next play.
 */
package com.kwai.dracarys.detail.player;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.util.ArraySet;
import android.view.Surface;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DracarysVideoPlayer;
import com.kwai.logger.Logger;
import com.kwai.video.player.VodPlayerBuilder;
import com.kwai.video.player.PlayerCallback;
import com.kwai.video.player.PlayerListeners;

import java.util.Set;

/**
 * 视频播放对象，对外提供controll, 生命周期接口
 */
public class VideoPlayModule {


  private static final String TAG = "DracarysVideoPlayModule";

  /**
   * Its photo id is the key for PlayerCache lookups, and logDebug reads it.
   */
  public FeedInfo feedInfo;
  /**
   * 播放播放器参数
   */
  public Bundle playBundle;
  /**
   * 播放器标签
   */
  public String playTag;
  /**
   * 事件监听
   */
  public final Set<PlayerListeners.InfoListener> eventListeners = new ArraySet<>();
  /**
   * 视频状态监听
   */
  public final Set<DracarysVideoPlayer.PlayerStateListener> videoListeners = new ArraySet<>();
  /**
   * 播放器状态监听
   */
  public final Set<PlayerCallback> playerCallbacks = new ArraySet<>();

  /**
   * Wall-clock milliseconds set by updateState and passed to the player as its enter time; it
   * stays 0 until updateState runs.
   */
  public long lastStateChangeMs;
  public VodPlayerBuilder.EnterType triggerType = VodPlayerBuilder.EnterType.CLICK;
  public DracarysVideoPlayer player;

  /**
   * Kept so that a player attached later still receives the surface.
   */
  private Surface surface;

  public VideoPlayModule(@NonNull FeedInfo feedInfo) {
    this.feedInfo = feedInfo;
  }

  /**
   * 记录进入时间和触发方式
   */
  private void updateState(@NonNull VodPlayerBuilder.EnterType triggerType) {
    lastStateChangeMs = System.currentTimeMillis();
    this.triggerType = triggerType;
    // An attached player is updated right away, so no new play call is needed.
    if (player != null) {
      player.setEnterTime(lastStateChangeMs);
      player.setEnterType(this.triggerType);
    }
  }

  private void setPlayData(Bundle playBundle, String playTag) {
    this.playBundle = playBundle;
    this.playTag = playTag;
    if (player != null) {
      player.setPageInfo(playBundle, playTag);
    }
  }

  //创建播放器并开始播放
  public final void play() {

    logDebug("play");
    logDebug("createPlayer mDracarysVideoPlayer == null:" + (player == null));
    // An already attached player skips acquisition and listener registration, and only the
    // settings below are applied to it again.
    if (player == null) {
      // The taken player now belongs to this module, which must release it, since the cache no
      // longer tracks it.
      player = PlayerCache.takePlayer(feedInfo);
      logDebug("pollPhotoMediaPlayer mDracarysVideoPlayer == null:" + (player == null));

      if (player == null) {
        player = new DracarysVideoPlayer();
        player.setFeedInfo(feedInfo);
      }

      for (PlayerListeners.InfoListener listener : eventListeners) {
        player.addInfoListener(listener);
      }

      for (PlayerCallback listener : playerCallbacks) {
        player.addPlayerCallback(listener);
      }

      for (DracarysVideoPlayer.PlayerStateListener listener : videoListeners) {
        player.addStateListener(listener);
      }

      // Looping is forced on both as a flag and, when the underlying player already exists, on
      // that player directly.
      player.looping = true;
      if (player.player != null) {
        player.player.setLooping(true);
      }
    }

    // Enter time and type are applied on every play, including for a player that was already
    // attached.
    player.setEnterTime(lastStateChangeMs);
    player.setEnterType(triggerType);

    // A null or invalid surface is skipped, and the player keeps whatever surface it had.
    if (surface != null && surface.isValid()) {
      player.setSurface(surface);
    }

    player.setPageInfo(playBundle, playTag);
    // These flags undo the preloadNoPlay that PlayerCache.preload set, and PlayerCache eviction
    // reports using playRequested.
    player.playRequested = true;
    player.preloadNoPlay = false;
    // 已准备好则直接播放，否则异步准备
    if (player.player != null && player.isActive()) {
      player.start();
      return;
    }
    player.prepareAsync();
  }


  /**
   * Asks PlayerCache to preload only when this module has no player and PlayerCache holds none
   * for the feed.
   */
  private void preloadPlayer() {
    if (feedInfo != null) {
      if (player == null) {
        if (!PlayerCache.isCached(feedInfo)) {
          // The current triggerType is passed along, so the preloaded player is built with this
          // module's enter type.
          PlayerCache.preload(feedInfo, triggerType);
        }
      }
    }
  }

  //创建播放器并开始预加载
  private void createPlayer() {
    // Acquires and configures a player the same way play does, but sets no page info, does not
    // mark it requested, and neither starts nor prepares it.
    logDebug("createPlayer mDracarysVideoPlayer == null:" + (player == null));
    if (player == null) {
      player = PlayerCache.takePlayer(feedInfo);
      logDebug("pollPhotoMediaPlayer mDracarysVideoPlayer == null:" + (player == null));

      if (player == null) {
        player = new DracarysVideoPlayer();
        player.setFeedInfo(feedInfo);
      }

      for (PlayerListeners.InfoListener listener : eventListeners) {
        player.addInfoListener(listener);
      }
      for (PlayerCallback listener : playerCallbacks) {
        player.addPlayerCallback(listener);
      }
      for (DracarysVideoPlayer.PlayerStateListener listener : videoListeners) {
        player.addStateListener(listener);
      }
      player.looping = true;
      if (player.player != null) {
        player.player.setLooping(true);
      }
    }

    player.setEnterTime(lastStateChangeMs);
    player.setEnterType(triggerType);

    if (surface != null && surface.isValid()) {
      player.setSurface(surface);
    }
  }

  /**
   * 开始播放
   */
  public final void resume() {
    // 清除暂停标记位 2
    player.pauseReasons.clear(2);
    // Bit 2 is the bit pauseWithFlag sets, and the player is used without a null check, so one
    // must already be attached.
    start();
  }

  /**
   * 暂停播放
   */
  private void pauseWithFlag() {
    player.pause();
    // The reason bit is set after pausing, so resume can clear exactly this cause.
    player.pauseReasons.set(2);
  }


  private void start() {
    player.start();
  }

  /**
   * 暂停播放
   */
  private void pause() {
    if (player != null) {
      player.pause();
    }
  }

  /**
   * 播放器不存在时返回 0
   */
  private long getCurrentPosition() {
    // Both the wrapper and its underlying player must exist, otherwise 0 is returned.
    if (player != null && player.getPlayer() != null) {
      return player.getPlayer().getCurrentPosition();
    }
    return 0;
  }

  /**
   * 播放器不存在时返回 0
   */
  private long getDuration() {
    if (player != null && player.getPlayer() != null) {
      return player.getPlayer().getDuration();
    }
    return 0;
  }

  /**
   * onResume
   */
  private void onActivityResume() {
    if (player != null) {
      player.log("onActivityResume");
      // The stamp is non-zero only if onActivityPause saw playback. For example, a pause at 10,000
      // ms and a resume at 13,500 ms elapsed time add 3,500 ms, and the reset to 0 stops a later
      // resume from adding it again.
      if (player.activityPauseTimeMs > 0L) {
        player.otherPauseTimeMs += SystemClock.elapsedRealtime() - player.activityPauseTimeMs;
        player.log("onActivityResume mActivityPauseDurationMs\uff1a" + player.otherPauseTimeMs);
        player.activityPauseTimeMs = 0L;
      }
      player.activityPaused = false;
      player.start();
    } else {
      // With no player attached, resuming goes through play, which acquires and prepares one.
      play();
    }
  }

  /**
   * onPause
   */
  private void onActivityPause() {
    if (player != null) {
      player.log("onActivityPause");
      // The time is stamped only while playing, so time spent already paused is not counted as
      // activity pause.
      if (player.isPlaying()) {
        player.activityPauseTimeMs = SystemClock.elapsedRealtime();
        player.log("onActivityPause mActivityPauseTimeMs\uff1a" + player.activityPauseTimeMs);
      }
      player.activityPaused = true;
      player.pause();
    }
  }

  /**
   * 停止播放
   */
  private void stop() {
    if (player != null) {
      player.stop();
    }
  }


  /**
   * 释放
   */
  public final void release() {
    if (player != null) {
      // Clearing the field makes the next play acquire a player again, and the listener sets keep
      // their entries for it.
      player.release();
      player = null;
    }
  }

  /**
   * Only the stored sets are emptied; listeners already registered on an attached player stay
   * there.
   */
  private void clearListeners() {
    eventListeners.clear();
    playerCallbacks.clear();
    videoListeners.clear();
  }

  // ------------------------- [state start] ---------------------------------------
  public final boolean isPrepared() {
    return player != null && player.isActive();
  }

  private boolean isPlaying() {
    return player != null && player.isPlaying();
  }

  /**
   * Checks the underlying player's playing state directly, unlike isPlaying, which asks the
   * wrapper.
   */
  private boolean canPause() {
    return player != null && player.player != null && player.player.isPlaying();
  }
  // ------------------------- [state end] ---------------------------------------

  public final DracarysVideoPlayer getPlayer() {
    return player;
  }
  // ------------------------- [listener start] ---------------------------------------

  public final void addVideoListener(@NonNull DracarysVideoPlayer.PlayerStateListener listener) {
    // Stored first so a player attached later also gets it; the set ignores a listener that is
    // added twice.
    videoListeners.add(listener);
    if (player != null) {
      player.addStateListener(listener);
    }
  }

  private void addEventListener(@NonNull PlayerListeners.InfoListener listener) {
    eventListeners.add(listener);
    if (player != null) {
      player.addInfoListener(listener);
    }
  }

  private void addPlayerCallback(PlayerCallback callback) {
    playerCallbacks.add(callback);
    if (player != null) {
      player.addPlayerCallback(callback);
    }
  }


  private void removePlayerCallback(@NonNull PlayerCallback callback) {
    playerCallbacks.remove(callback);
    if (player != null) {
      player.removePlayerCallback(callback);
    }
  }

  public final void removeVideoListener(DracarysVideoPlayer.PlayerStateListener listener) {
    videoListeners.remove(listener);
    if (player != null) {
      // Removes from the player's stateListeners collection directly rather than through a remove
      // method.
      player.stateListeners.remove(listener);
    }
  }

  private void removeEventListener(PlayerListeners.InfoListener listener) {
    eventListeners.remove(listener);
    if (player != null) {
      player.infoListeners.remove(listener);
    }
  }


  private void logDebug(@NonNull String msg) {
    // Logged at error level. The code dereferences feedInfo.photo, while a null author is logged
    // as an empty name.
    Logger.e(TAG, msg
        + "  photo:" + feedInfo.photo.photoId + "  userName:" + (feedInfo.author == null
        ? ""
        : feedInfo.author.name));
  }


  public final void setSurface(Surface surface) {
    logDebug("setSurface surface==null:" + (surface == null)
        + "  mDracarysVideoPlayer==null:" + (player == null));
    // A null surface is stored and passed on as is, and unlike play there is no isValid check
    // here.
    this.surface = surface;
    if (player != null) {
      player.setSurface(this.surface);
    }
  }

}

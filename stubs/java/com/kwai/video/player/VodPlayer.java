// Stand-in for the maker's video player SDK (com.kwai.video.player): plays the first URL on the
// ijkplayer stand-in and turns its callbacks into VodPlayer's listeners. It tells its callback
// that the stream is cached once prepared, that playing started (and info 10103/4), and that it
// was released; it logs through VodLogManager.
package com.kwai.video.player;

import android.view.Surface;

import com.kwai.video.player.log.VodLogManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.kwai_player.KwaiMediaPlayer;

public class VodPlayer {
  public static final int INFO_PLAYER_STATE = 10103;
  public static final int STATE_PLAYING = 4;
  private static final String TAG = "VodPlayer";
  /** Nominal stream rate of the stand-in, for the cached byte counts: 2 Mbit/s. */
  private static final long BYTES_PER_MS = 250;

  private final KwaiMediaPlayer mediaPlayer = new KwaiMediaPlayer();
  private final String url;
  private final long seekAtStartMs;
  private ReportParams params;
  private PlayerCallback playerCallback;
  private PlayerListeners.PreparedListener preparedListener;
  private PlayerListeners.InfoListener infoListener;

  VodPlayer(VodPlayerBuilder builder) {
    url = builder.urls.isEmpty() ? null : builder.urls.get(0);
    params = builder.params;
    seekAtStartMs = builder.seekAtStartMs;
    mediaPlayer.setDataSource(url);
    mediaPlayer.setOnPreparedListener(mp -> {
      if (seekAtStartMs > 0) {
        mediaPlayer.seekTo(seekAtStartMs);
      }
      long bytes = mediaPlayer.getDuration() * BYTES_PER_MS;
      if (playerCallback != null) {
        playerCallback.onEventA(new PlayerEvent(url, bytes, bytes));
        playerCallback.onEventB(new PlayerEvent(url, bytes, bytes));
      }
      if (preparedListener != null) {
        preparedListener.onPrepared();
      }
    });
    mediaPlayer.setOnInfoListener((mp, what, extra) -> {
      if (infoListener != null) {
        infoListener.onInfo(what, extra);
      }
      return true;
    });
  }

  public IMediaPlayer getMediaPlayer() {
    return mediaPlayer;
  }

  public void setLooping(boolean looping) {
    mediaPlayer.setLooping(looping);
  }

  public void setSurface(Surface surface) {
    mediaPlayer.setSurface(surface);
  }

  public void setPreparedListener(PlayerListeners.PreparedListener listener) {
    preparedListener = listener;
  }

  public void setInfoListener(PlayerListeners.InfoListener listener) {
    infoListener = listener;
  }

  public void setErrorListener(PlayerListeners.ErrorListener listener) {
    mediaPlayer.setOnErrorListener(listener == null ? null : (mp, what, extra) -> {
      listener.onError(what, extra);
      return true;
    });
  }

  public void setSizeListener(PlayerListeners.SizeListener listener) {
    mediaPlayer.setOnVideoSizeChangedListener(listener == null ? null
        : (mp, width, height, sarNum, sarDen) -> listener.onVideoSizeChanged(width, height, sarNum, sarDen));
  }

  public void setPlayerCallback(PlayerCallback callback) {
    playerCallback = callback;
  }

  public void setParams(ReportParams params) {
    if (params.photoId != null) {
      this.params.photoId = params.photoId;
    }
    if (params.enterType != null) {
      this.params.enterType = params.enterType;
    }
    if (params.extraParams != null) {
      this.params.extraParams = params.extraParams;
    }
    if (params.clickTime != 0) {
      this.params.clickTime = params.clickTime;
    }
  }

  public void prepareAsync() {
    VodLogManager.info(TAG, "prepare " + url);
    mediaPlayer.prepareAsync();
  }

  public void start() {
    boolean wasPlaying = mediaPlayer.isPlaying();
    mediaPlayer.start();
    if (!wasPlaying && mediaPlayer.isPlaying()) {
      if (infoListener != null) {
        infoListener.onInfo(INFO_PLAYER_STATE, STATE_PLAYING);
      }
      if (playerCallback != null) {
        playerCallback.onEventC(new PlayerEvent(url, 0, 0));
      }
    }
  }

  public void pause() {
    mediaPlayer.pause();
  }

  public void stop() {
    mediaPlayer.stop();
  }

  public boolean isPlaying() {
    return mediaPlayer.isPlaying();
  }

  public long getCurrentPosition() {
    return mediaPlayer.getCurrentPosition();
  }

  public long getDuration() {
    return mediaPlayer.getDuration();
  }

  /** Releases the player; with needReportQos the play report is logged. */
  public void release(boolean needReportQos) {
    if (needReportQos) {
      VodLogManager.info(TAG, "report photoId:" + params.photoId + " enterType:" + params.enterType
          + " clickTime:" + params.clickTime + " played:" + mediaPlayer.getCurrentPosition()
          + " extra:" + params.extraParams);
    }
    mediaPlayer.release();
    if (playerCallback != null) {
      playerCallback.onEventD(new PlayerEvent(url, 0, 0));
    }
  }
}

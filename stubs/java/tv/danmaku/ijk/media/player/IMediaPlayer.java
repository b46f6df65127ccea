// Stand-in for the maker's ijkplayer fork (tv.danmaku.ijk): the media player interface, only the
// members the app and the VodPlayer stand-in call.
package tv.danmaku.ijk.media.player;

import android.view.Surface;

/**
 * Declares only the player calls, listener callbacks and info codes used here, and declares no
 * checked exceptions, so callers need no try blocks around setDataSource.
 */
public interface IMediaPlayer {
  int MEDIA_INFO_VIDEO_RENDERING_START = 3;
  int MEDIA_INFO_BUFFERING_START = 701;
  int MEDIA_INFO_BUFFERING_END = 702;
  int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

  interface OnPreparedListener {
    void onPrepared(IMediaPlayer mp);
  }

  interface OnCompletionListener {
    void onCompletion(IMediaPlayer mp);
  }

  interface OnInfoListener {
    boolean onInfo(IMediaPlayer mp, int what, int extra);
  }

  interface OnErrorListener {
    boolean onError(IMediaPlayer mp, int what, int extra);
  }

  interface OnVideoSizeChangedListener {
    void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
  }

  interface OnSeekCompleteListener {
    void onSeekComplete(IMediaPlayer mp);
  }

  interface OnBufferingUpdateListener {
    void onBufferingUpdate(IMediaPlayer mp, int percent);
  }

  void setDataSource(String path);

  void setSurface(Surface surface);

  void prepareAsync();

  void start();

  void pause();

  void stop();

  void release();

  void seekTo(long msec);

  boolean isPlaying();

  long getCurrentPosition();

  long getDuration();

  void setLooping(boolean looping);

  void setVolume(float left, float right);

  void setOnPreparedListener(OnPreparedListener listener);

  void setOnCompletionListener(OnCompletionListener listener);

  void setOnInfoListener(OnInfoListener listener);

  void setOnErrorListener(OnErrorListener listener);

  void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

  void setOnSeekCompleteListener(OnSeekCompleteListener listener);

  void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);
}

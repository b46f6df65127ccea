// Stand-in for the maker's ijkplayer fork (tv.danmaku.ijk). It decodes nothing: it plays a clock.
// The length of a video is the "duration" query parameter of its URL in ms (default 15 s).
// prepareAsync reports prepared and the video size, start reports rendering start, the position
// runs on SystemClock.uptimeMillis, and a Handler on the main looper reports completion (or
// starts over when looping), so Robolectric's looper drives it.
package tv.danmaku.ijk.media.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

/**
 * Every callback in this stub runs from a Handler on the main looper, so a test sees none of them
 * until that looper is advanced; only a missing data source gives an error.
 */
public class IjkMediaPlayer implements IMediaPlayer {
  public static final long DEFAULT_DURATION_MS = 15000;
  private static final long PREPARE_DELAY_MS = 100;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable completion = this::onReachedEnd;
  private String dataSource;
  private long duration;
  private long position;
  private long startedAt;
  private boolean prepared;
  private boolean playing;
  private boolean looping;
  private OnPreparedListener preparedListener;
  private OnCompletionListener completionListener;
  private OnInfoListener infoListener;
  private OnErrorListener errorListener;
  private OnVideoSizeChangedListener sizeListener;
  private OnSeekCompleteListener seekListener;
  private OnBufferingUpdateListener bufferingListener;

  public static void native_profileBegin(String libName) {}

  @Override
  public void setDataSource(String path) {
    dataSource = path;
    String value = path == null ? null : Uri.parse(path).getQueryParameter("duration");
    duration = DEFAULT_DURATION_MS;
    try {
      if (value != null) {
        duration = Long.parseLong(value);
      }
    } catch (NumberFormatException e) {
      duration = DEFAULT_DURATION_MS;
    }
  }

  /**
   * The surface is ignored in this stub; nothing is drawn to it.
   */
  @Override
  public void setSurface(Surface surface) {}

  @Override
  public void prepareAsync() {
    if (dataSource == null) {
      handler.post(() -> {
        if (errorListener != null) {
          errorListener.onError(this, 1, -1004);
        }
      });
      return;
    }
    handler.postDelayed(() -> {
      prepared = true;
      if (sizeListener != null) {
        // Every source reports the same fixed 720 by 1280 size with square pixels, whatever its
        // URL.
        sizeListener.onVideoSizeChanged(this, 720, 1280, 1, 1);
      }
      if (bufferingListener != null) {
        bufferingListener.onBufferingUpdate(this, 100);
      }
      if (preparedListener != null) {
        preparedListener.onPrepared(this);
      }
    }, PREPARE_DELAY_MS);
  }

  @Override
  public void start() {
    if (!prepared || playing) {
      return;
    }
    boolean first = position == 0;
    playing = true;
    startedAt = SystemClock.uptimeMillis();
    handler.postDelayed(completion, Math.max(0, duration - position));
    if (first && infoListener != null) {
      infoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
      infoListener.onInfo(this, MEDIA_INFO_AUDIO_RENDERING_START, 0);
    }
  }

  @Override
  public void pause() {
    if (playing) {
      position = getCurrentPosition();
      playing = false;
      handler.removeCallbacks(completion);
    }
  }

  @Override
  public void stop() {
    pause();
    position = 0;
    prepared = false;
  }

  @Override
  public void release() {
    stop();
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void seekTo(long msec) {
    boolean wasPlaying = playing;
    pause();
    position = Math.max(0, Math.min(msec, duration));
    if (wasPlaying) {
      start();
    }
    if (seekListener != null) {
      seekListener.onSeekComplete(this);
    }
  }

  private void onReachedEnd() {
    playing = false;
    position = 0;
    if (looping) {
      start();
    } else {
      position = duration;
      if (completionListener != null) {
        completionListener.onCompletion(this);
      }
    }
  }

  @Override
  public boolean isPlaying() {
    return playing;
  }

  @Override
  public long getCurrentPosition() {
    return playing ? Math.min(duration, position + SystemClock.uptimeMillis() - startedAt) : position;
  }

  @Override
  public long getDuration() {
    return prepared ? duration : 0;
  }

  @Override
  public void setLooping(boolean looping) {
    this.looping = looping;
  }

  /**
   * Volume is ignored in this stub.
   */
  @Override
  public void setVolume(float left, float right) {}

  @Override
  public void setOnPreparedListener(OnPreparedListener listener) {
    preparedListener = listener;
  }

  @Override
  public void setOnCompletionListener(OnCompletionListener listener) {
    completionListener = listener;
  }

  @Override
  public void setOnInfoListener(OnInfoListener listener) {
    infoListener = listener;
  }

  @Override
  public void setOnErrorListener(OnErrorListener listener) {
    errorListener = listener;
  }

  @Override
  public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    sizeListener = listener;
  }

  @Override
  public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    seekListener = listener;
  }

  @Override
  public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    bufferingListener = listener;
  }
}

package com.kwai.cosmicvideo.mvp.presenter;

import android.os.Handler;
import android.os.Looper;

/**
 * Plays one scene for its duration: while playing, the position moves on with the clock and is
 * reported every 100 ms; at the end the listener hears of the completion. Video frames come from the
 * scene's cover; the clock is what the story's pages and progress bars follow.
 */
public class ScenePlayer {
    static final long TICK_MS = 100L;

    public interface Listener {
        void onProgress(long position, long duration);

        void onCompletion();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    public final String source;
    public final long duration;
    public boolean prepared;
    public boolean audioEnabled = true;
    private boolean playing;
    private long position;
    private long lastTick;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = android.os.SystemClock.uptimeMillis();
            position = Math.min(duration, position + now - lastTick);
            lastTick = now;
            listener.onProgress(position, duration);
            if (position >= duration) {
                playing = false;
                listener.onCompletion();
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public ScenePlayer(String source, long duration, Listener listener) {
        this.source = source;
        this.duration = duration;
        this.listener = listener;
    }

    public void prepare() {
        prepared = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getPosition() {
        return position;
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (position >= duration) {
            position = 0;
        }
        playing = true;
        lastTick = android.os.SystemClock.uptimeMillis();
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void seekTo(long positionMs) {
        position = Math.max(0, Math.min(duration, positionMs));
        listener.onProgress(position, duration);
    }

    public void release() {
        pause();
        prepared = false;
    }
}

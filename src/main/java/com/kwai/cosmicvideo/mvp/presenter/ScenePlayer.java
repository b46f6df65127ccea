/*
 * Wraps one IjkMediaPlayer for a fixed source and duration. prepare starts async preparation; a
 * start before it finishes only sets startWhenPrepared, the prepared callback then really starts
 * playback, and pause clears that request. While media plays, a main-thread tick reports the
 * position every TICK_MS and posts itself again. On completion the tick stops, the position is
 * reported as equal to the duration, and then completion is signalled.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import android.os.Handler;
import android.os.Looper;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays one scene's video on the player SDK: prepares it, starts it once prepared (when asked
 * before), reports the position every 100 ms while it plays and tells of its end.
 */
public class ScenePlayer {
    static final long TICK_MS = 100L;

    public interface Listener {
        void onProgress(long position, long duration);

        void onCompletion();
    }

    /**
     * Main-looper handler, so progress reports arrive on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IjkMediaPlayer media = new IjkMediaPlayer();
    private final Listener listener;
    public final String source;
    /**
     * Given by the caller and reported as is, not read from the media.
     */
    public final long duration;
    public boolean prepared;
    public boolean audioEnabled = true;
    private boolean startWhenPrepared;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The loop ends by itself once the media is no longer playing.
            if (media.isPlaying()) {
                listener.onProgress(media.getCurrentPosition(), duration);
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public ScenePlayer(String source, long duration, Listener listener) {
        this.source = source;
        this.duration = duration;
        this.listener = listener;
        // The source is set here, but nothing plays until prepare is called.
        media.setDataSource(source);
        media.setOnPreparedListener(player -> {
            prepared = true;
            if (startWhenPrepared) {
                start();
            }
        });
        media.setOnCompletionListener(player -> {
            handler.removeCallbacks(tick);
            // Reporting duration as the position makes the progress end full even when the last
            // tick came earlier.
            listener.onProgress(duration, duration);
            listener.onCompletion();
        });
    }

    public void prepare() {
        media.prepareAsync();
    }

    public boolean isPlaying() {
        return media.isPlaying();
    }

    public long getPosition() {
        return media.getCurrentPosition();
    }

    public void start() {
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        // Volume is read at each start: audioEnabled false gives 0, which mutes.
        float volume = audioEnabled ? 1.0f : 0.0f;
        media.setVolume(volume, volume);
        media.start();
        // Removing before posting keeps only one tick loop running after repeated starts.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void pause() {
        // Also drops a start that is waiting for preparation.
        startWhenPrepared = false;
        media.pause();
        handler.removeCallbacks(tick);
    }

    public void seekTo(long positionMs) {
        media.seekTo(positionMs);
        // Progress is reported right after the seek, not at the next tick.
        listener.onProgress(media.getCurrentPosition(), duration);
    }

    public void release() {
        // Pausing first stops the tick, and once prepared is false any later start only sets
        // startWhenPrepared.
        pause();
        media.release();
        prepared = false;
    }
}

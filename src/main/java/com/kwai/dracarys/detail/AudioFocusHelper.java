/*
 * Requests and gives up transient audio focus for music playback through the system AudioManager,
 * choosing the API by platform level. On Android O and above, each call builds a new
 * AudioFocusRequest through buildAudioFocusRequest. Older levels pass the shared focusListener
 * straight to the AudioManager. The listener is created in the instance initializer before any
 * method can run, and focus changes go to an AudioFocusListener that holds this helper.
 */
package com.kwai.dracarys.detail;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.kwai.dracarys.base.BaseAppContext;

public final class AudioFocusHelper {

    /**
     * Looked up once per instance from the application context; if the lookup gives null,
     * requestAudioFocus and abandonAudioFocus both return false.
     */
    private AudioManager mAudioManager =
            (AudioManager) BaseAppContext.getInstance().getAppContext().getSystemService(Context.AUDIO_SERVICE);

    private AudioManager.OnAudioFocusChangeListener focusListener;

    private AudioFocusCallback callback;

    public interface AudioFocusCallback {

        void onAudioFocusGained();

        void onAudioFocusLost();
    }

    {
        focusListener = new AudioFocusListener(this);
    }

    private void releaseCallback() {
        if (callback == null) {
            return;
        }
    }

    public final boolean requestAudioFocus() {
        if (focusListener == null || mAudioManager == null) {
            return false;
        }
        // Both branches ask for AUDIOFOCUS_GAIN_TRANSIENT on the music stream, so callers get the
        // same focus kind on every platform level, and the result is true only when the system
        // answers AUDIOFOCUS_REQUEST_GRANTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.requestAudioFocus(buildAudioFocusRequest());
        } else {
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.requestAudioFocus(focusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public final boolean abandonAudioFocus() {
        if (focusListener == null || mAudioManager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.abandonAudioFocusRequest(buildAudioFocusRequest());
        } else {
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.abandonAudioFocus(focusListener);
        }
    }

    /**
     * Media usage and music content type, with delayed gain turned off so the system answers
     * granted or failed at once instead of deferring.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private AudioFocusRequest buildAudioFocusRequest() {

        AudioAttributes mPlaybackAttributes = new AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(mPlaybackAttributes)
                .setAcceptsDelayedFocusGain(false)
                .setOnAudioFocusChangeListener(focusListener)
                .build();
    }

    private void setCallback(AudioFocusCallback callback) {
        this.callback = callback;
    }
}

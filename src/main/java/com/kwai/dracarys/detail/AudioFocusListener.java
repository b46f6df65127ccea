/*
 * Receives audio focus changes on behalf of an AudioFocusHelper and keeps a reference to it, but
 * takes no action on any change.
 */
package com.kwai.dracarys.detail;

import android.media.AudioManager;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    private final AudioFocusHelper helper;

    AudioFocusListener(AudioFocusHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        /*
        Empty
         */
    }
}

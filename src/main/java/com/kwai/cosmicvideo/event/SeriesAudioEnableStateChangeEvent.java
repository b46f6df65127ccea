/*
 * Holds one final flag, set at construction, saying whether audio is enabled.
 */
package com.kwai.cosmicvideo.event;

public class SeriesAudioEnableStateChangeEvent {
    public final boolean mAudioEnable;

    public SeriesAudioEnableStateChangeEvent(boolean isAudioEnable) {
        this.mAudioEnable = isAudioEnable;
    }
}

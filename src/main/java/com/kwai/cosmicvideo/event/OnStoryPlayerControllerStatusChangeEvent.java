/*
 * Holds one final flag, set at construction, saying whether the controller is showing.
 */
package com.kwai.cosmicvideo.event;

public class OnStoryPlayerControllerStatusChangeEvent {
    public final boolean mShowing;

    public OnStoryPlayerControllerStatusChangeEvent(boolean showing) {
        this.mShowing = showing;
    }
}

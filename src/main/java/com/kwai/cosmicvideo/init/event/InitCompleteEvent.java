package com.kwai.cosmicvideo.init.event;

/** Posted once the app's code is fully loaded. */
public class InitCompleteEvent {
}

/*
 * Snapshot of a playback position and duration together with the scene view and series feed they
 * belong to, all final.
 */
package com.kwai.cosmicvideo.event;

import com.kwai.cosmicvideo.model.BaseSceneView;
import com.kwai.cosmicvideo.model.SeriesFeed;

public class SceneVideoProgressChangeEvent {
    public final long mDuration;
    public final long mPosition;
    public final BaseSceneView mSceneView;
    public final SeriesFeed mSeriesFeed;

    /**
     * Position comes before duration in the argument order; swapping them would still compile,
     * since both are long.
     */
    public SceneVideoProgressChangeEvent(long position, long duration, BaseSceneView sceneView, SeriesFeed seriesFeed) {
        this.mPosition = position;
        this.mDuration = duration;
        this.mSceneView = sceneView;
        this.mSeriesFeed = seriesFeed;
    }
}

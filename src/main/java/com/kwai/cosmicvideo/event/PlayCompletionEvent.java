/*
 * Bundles a BaseSceneView and a SeriesFeed in final fields, both stored as the references passed,
 * so receivers get the same objects.
 */
package com.kwai.cosmicvideo.event;

import com.kwai.cosmicvideo.model.BaseSceneView;
import com.kwai.cosmicvideo.model.SeriesFeed;

public class PlayCompletionEvent {
    public final BaseSceneView mSceneView;
    public final SeriesFeed mSeriesFeed;

    public PlayCompletionEvent(BaseSceneView sceneView, SeriesFeed seriesFeed) {
        this.mSceneView = sceneView;
        this.mSeriesFeed = seriesFeed;
    }
}

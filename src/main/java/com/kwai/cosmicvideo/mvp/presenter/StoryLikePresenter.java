package com.kwai.cosmicvideo.mvp.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent;
import com.kwai.cosmicvideo.event.SeriesFeedUpdateChangeEvent;
import com.kwai.cosmicvideo.model.BaseSceneView;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.mvp.view.ScenePlayerView;

import org.greenrobot.eventbus.EventBus;

/**
 * Double taps on a scene: the first starts a run of likes in which every further tap likes again
 * (the run ends 300 ms after the last tap); a second after the last like the lists are told of the
 * new count.
 */
public class StoryLikePresenter extends BasePresenter<ScenePlayerView> {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean storyActive;
    public long lastLikeTime;
    public SeriesFeed seriesFeed;
    public BaseSceneView sceneView;
    public ClientContent.StoryPlayPackage storyPlayPackage;
    public final Runnable resetRunnable = () -> storyActive = false;
    public final Runnable likeRunnable = () -> {
        if (seriesFeed != null) {
            EventBus.getDefault().post(new SeriesFeedUpdateChangeEvent(seriesFeed));
        }
    };

    public void bindArguments(Bundle arguments) {
        if (arguments != null) {
            seriesFeed = (SeriesFeed) arguments.getSerializable("seriesFeed");
            sceneView = (BaseSceneView) arguments.getSerializable("sceneView");
        }
    }

    public void destroy() {
        handler.removeCallbacks(resetRunnable);
        handler.removeCallbacks(likeRunnable);
        detachView();
    }
}

/*
 * Drives one scene page. bindArguments reads the series, the scene and the single-page flag from
 * the fragment Bundle, bindScene lays them out on the view, and preparePlayer creates a
 * ScenePlayer when the scene has a video. Playback is gated by three flags: stopped (the pager
 * left the scene or has not entered it), paused (the page was paused) and userPaused. startPlay
 * and resumePlay start the player only when the flags they check are clear. Player progress and
 * completion go to the view and are posted on EventBus, and while attached the presenter also
 * listens for sound, pause and resume events.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent;
import com.kwai.cosmicvideo.event.OnStoryPlayerControllerStatusChangeEvent;
import com.kwai.cosmicvideo.event.PlayCompletionEvent;
import com.kwai.cosmicvideo.event.SceneVideoProgressChangeEvent;
import com.kwai.cosmicvideo.event.SeriesAudioEnableStateChangeEvent;
import com.kwai.cosmicvideo.event.SeriesDetailPauseEvent;
import com.kwai.cosmicvideo.event.SeriesDetailResumeEvent;
import com.kwai.cosmicvideo.model.BaseSceneView;
import com.kwai.cosmicvideo.model.CosmicVideoPhoto;
import com.kwai.cosmicvideo.model.RichTextMediaType;
import com.kwai.cosmicvideo.model.RichTextSceneView;
import com.kwai.cosmicvideo.model.SceneBgImageType;
import com.kwai.cosmicvideo.model.SceneTextAlignType;
import com.kwai.cosmicvideo.model.SceneType;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.model.VideoSceneView;
import com.kwai.cosmicvideo.mvp.view.ScenePlayerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One scene of a story: lays it out (background, video or picture, texts) and plays its video. The
 * pager starts and stops the current scene; progress and the end of play are told to the story.
 */
public class ScenePlayPresenter extends BasePresenter<ScenePlayerView> {
    /**
     * Delay before scheduleHideController hides the controller.
     */
    static final long HIDE_CONTROLLER_MS = 3000L;
    /** Sound is on or off for every scene at once. */
    static boolean sAudioEnabled = true;
    /**
     * The same object as view, set in attachView and cleared in detachView; callbacks check it for
     * null because they can arrive after detach.
     */
    public ScenePlayerView playerView;
    public SeriesFeed seriesFeed;
    public BaseSceneView sceneView;
    public boolean singlePage;
    /**
     * Created once by buildPagePlayPackage and overwritten on each call.
     */
    public ClientContent.PagePlayPackage pagePlayPackage;
    /**
     * Null for a scene without video and until preparePlayer runs.
     */
    public ScenePlayer player;
    public boolean autoPlay;
    public boolean userPaused;
    public boolean controllerShown;
    public boolean paused;
    /** Not playing since it was stopped, or before its first start. */
    public boolean stopped = true;
    /**
     * SystemClock.elapsedRealtime() in ms at the last pause().
     */
    public long pauseTime;
    public long pausedDuration;
    /**
     * Main-looper handler, so the delayed hide runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks cancels exactly the hide that was posted.
     */
    private final Runnable hideControllerRunnable = this::hideController;

    @Override
    public void attachView(ScenePlayerView mvpView) {
        super.attachView(mvpView);
        playerView = mvpView;
        // Guarded because registering the same object twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
        playerView = null;
        super.detachView();
    }

    public void bindArguments(Bundle arguments) {
        // A null Bundle leaves every field as it was.
        if (arguments == null) {
            return;
        }
        seriesFeed = (SeriesFeed) arguments.getSerializable("seriesFeed");
        sceneView = (BaseSceneView) arguments.getSerializable("sceneView");
        // Anything that is not a Boolean, including a missing key, counts as false.
        Object single = arguments.getSerializable("isSingledPage");
        singlePage = single instanceof Boolean && (Boolean) single;
    }

    /**
     * Needs sceneView and playerView set, so bindArguments and attachView must run first.
     */
    public void bindScene() {
        if (SceneBgImageType.of(sceneView.mBgImageType) == SceneBgImageType.COLOR) {
            playerView.showBackgroundColor(sceneView.mBgColor);
        } else {
            playerView.showBackground(sceneView);
        }
        SceneTextAlignType align = SceneTextAlignType.of(sceneView.mTextAlign);
        CosmicVideoPhoto photo = sceneView.mCosmicVideoPhoto;
        // A rich-text scene picks its media by mMediaType; any other scene shows its video when it
        // has one.
        if (SceneType.of(sceneView.mSceneType) == SceneType.RICH_TEXT) {
            RichTextSceneView richText = (RichTextSceneView) sceneView;
            RichTextMediaType mediaType = RichTextMediaType.of(richText.mMediaType);
            if (mediaType == RichTextMediaType.VIDEO && photo != null) {
                playerView.layoutVideoTop(photo.mWidth, photo.mHeight, photo, sceneView);
            } else if (mediaType == RichTextMediaType.IMAGE && richText.mPicInfo != null) {
                playerView.layoutPicture(richText.mPicInfo);
            } else {
                playerView.hideMedia();
            }
            // True for IMAGE even when mPicInfo is null and the media was hidden above; only
            // UNKNOWN gives false.
            boolean withMedia = mediaType != RichTextMediaType.UNKNOWN;
            playerView.showRichText(richText.mTextTitle, richText.mMainText, sceneView.mTextColor, align, withMedia, mediaType);
        } else {
            if (photo != null) {
                playerView.layoutVideo(photo.mWidth, photo.mHeight, photo, sceneView);
            } else {
                playerView.hideMedia();
            }
            // Only a VideoSceneView has a title text; any other scene gets null.
            String title = sceneView instanceof VideoSceneView ? ((VideoSceneView) sceneView).mVideoText : null;
            playerView.showTitle(title, sceneView.mTextColor, align);
        }
        // Shows the sound state shared by all scenes.
        playerView.updateSoundIcon(sAudioEnabled);
    }

    /** A scene with a video gets a player of the video's length. */
    public void preparePlayer() {
        CosmicVideoPhoto photo = sceneView.mCosmicVideoPhoto;
        // The player is made once; a scene without video never gets one, so isPlayable stays
        // false.
        if (photo == null || player != null) {
            return;
        }
        // A video length of 0 or less falls back to the scene's: mDuration 0 with scene mDuration
        // 15000 gives 15000.
        player = new ScenePlayer(photo.mVideoUrl, photo.mDuration > 0 ? photo.mDuration : sceneView.mDuration, new ScenePlayer.Listener() {
            @Override
            public void onProgress(long position, long duration) {
                if (playerView != null) {
                    // The view gets the duration twice, in the second and third arguments.
                    playerView.updateProgress(position, duration, duration);
                }
                EventBus.getDefault().post(new SceneVideoProgressChangeEvent(position, duration, sceneView, seriesFeed));
            }

            @Override
            public void onCompletion() {
                EventBus.getDefault().post(new PlayCompletionEvent(sceneView, seriesFeed));
            }
        });
        // Set before prepare so the first start already uses the right volume.
        player.audioEnabled = sAudioEnabled;
        player.prepare();
    }

    /** A scene with a video: it has a player. */
    public boolean isPlayable() {
        return player != null;
    }

    public void startPlay() {
        // stopped is cleared even when the player does not start, so a later resumePlay can still
        // start it.
        stopped = false;
        if (player != null && !paused && !userPaused) {
            player.start();
        }
        if (playerView != null) {
            // The text and watermark hiding is scheduled whether or not the scene has a video.
            playerView.scheduleHideTextAndWatermark();
        }
    }

    /** Leaving the scene: back to its start, texts shown again. */
    public void stopPlay() {
        stopped = true;
        // Cleared so a user pause does not carry over when the scene is entered again.
        userPaused = false;
        if (player != null) {
            player.pause();
            // Seeking to 0 makes a return to this scene start from the beginning, and seekTo
            // reports that position as progress at once.
            player.seekTo(0);
        }
        if (playerView != null) {
            playerView.showTextAndWatermark();
            playerView.updatePlayIcon(false);
            // Also cancels any pending delayed hide.
            hideController();
        }
    }

    public void pause() {
        paused = true;
        pauseTime = SystemClock.elapsedRealtime();
        if (player != null) {
            player.pause();
        }
    }

    public void resumePlay() {
        // A stopped scene does not start here, so a resume event does not start a scene the pager
        // has left.
        if (player != null && !paused && !userPaused && !stopped) {
            player.start();
        }
    }

    public void hideController() {
        cancelHideController();
        // The event is posted only on a change from shown to hidden, so repeated hides post
        // nothing.
        if (controllerShown) {
            EventBus.getDefault().post(new OnStoryPlayerControllerStatusChangeEvent(false));
        }
        controllerShown = false;
        if (playerView != null) {
            playerView.hideController();
        }
    }

    public void cancelHideController() {
        handler.removeCallbacks(hideControllerRunnable);
    }

    public void scheduleHideController() {
        // Each call restarts the 3-second wait from now.
        cancelHideController();
        handler.postDelayed(hideControllerRunnable, HIDE_CONTROLLER_MS);
    }

    public void setAudioEnabled(boolean enabled) {
        // Static, so a scene bound or prepared later picks up the same setting.
        sAudioEnabled = enabled;
        if (player != null) {
            player.audioEnabled = enabled;
        }
        if (playerView != null) {
            playerView.updateSoundIcon(enabled);
        }
    }

    /** The scene's play for the logs: video id, length and how long it has played; null without video. */
    public ClientContent.PagePlayPackage buildPagePlayPackage() {
        // Returns null when the scene has no video or no player exists.
        if (sceneView == null || sceneView.mCosmicVideoPhoto == null || player == null) {
            return null;
        }
        if (pagePlayPackage == null) {
            pagePlayPackage = new ClientContent.PagePlayPackage();
        }
        pagePlayPackage.type = 1;
        pagePlayPackage.id = sceneView.mCosmicVideoPhoto.mEVideoId;
        pagePlayPackage.duration = player.duration;
        // The player's current position in ms, not a sum of all the time played.
        pagePlayPackage.playedDuration = player.getPosition();
        pagePlayPackage.index = sceneView.mShowPosition;
        return pagePlayPackage;
    }

    @Subscribe
    public void onEvent(SeriesAudioEnableStateChangeEvent event) {
        // Only this player's flag changes, not the shared static one; ScenePlayer applies the
        // volume at its next start.
        if (player != null) {
            player.audioEnabled = event.mAudioEnable;
        }
        if (playerView != null) {
            playerView.updateSoundIcon(event.mAudioEnable);
        }
    }

    @Subscribe
    public void onEvent(SeriesDetailPauseEvent event) {
        // The paused flag is not set here, so a later resume event can start the player again when
        // neither stopped nor userPaused is set.
        if (player != null) {
            player.pause();
        }
    }

    @Subscribe
    public void onEvent(SeriesDetailResumeEvent event) {
        resumePlay();
    }

    /**
     * Cancels the pending hide and releases the player before unregistering, so no delayed hide or
     * player work is left behind.
     */
    public void destroy() {
        cancelHideController();
        if (player != null) {
            player.release();
        }
        detachView();
    }
}

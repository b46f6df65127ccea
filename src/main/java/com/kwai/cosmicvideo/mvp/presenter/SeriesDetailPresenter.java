/*
 * Drives the story player's pages and its background music. Progress and completion events from
 * the EventBus are matched to the shown page by series id and position, then passed to the view as
 * a bar update or a page turn. pausePlay and resumePlay move the current page and the music
 * together, and musicPaused keeps the last choice so music that finishes preparing later stays
 * silent while paused. The presenter registers on attach and is released through destroy, which
 * unregisters, frees the player and detaches the view.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.kuaishou.protobuf.log.cosmicvideo.content.nano.ClientContent;
import com.kwai.cosmicvideo.event.PlayCompletionEvent;
import com.kwai.cosmicvideo.event.SceneVideoProgressChangeEvent;
import com.kwai.cosmicvideo.fragment.BaseFragment;
import com.kwai.cosmicvideo.fragment.SharePlatformsFragment;
import com.kwai.cosmicvideo.model.SeriesFeed;
import com.kwai.cosmicvideo.mvp.view.SeriesDetailView;
import com.kwai.cosmicvideo.share.ShareItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * The story player: one page per scene and the end page. The current page plays; its video's
 * progress fills its bar, and at its end the next page comes. Background music plays along.
 */
public class SeriesDetailPresenter extends BasePresenter<SeriesDetailView> {
    public SeriesFeed seriesFeed;
    public ClientContent.ContentPackage contentPackage;
    public ClientContent.StoryPackage storyPackage;
    public ClientContent.StoryPlayPackage storyPlayPackage;
    public List<BaseFragment> sceneFragments;
    public boolean singleScene;
    /** Whether the viewer has liked the series (the end page starts from it). */
    public boolean liked;
    /**
     * The page that pause, resume and the delayed start act on; may be null before any page is
     * shown.
     */
    public BaseFragment currentFragment;
    /**
     * Index of the shown page among sceneFragments; the end page has the last index.
     */
    public int currentPosition;
    public int playCount;
    public int playPageCount;
    /** Pages may play once the pager has settled (SeriesDetailDelayedTask). */
    public boolean playEnabled;
    public boolean guideShowing;
    public boolean resumed;
    public SharePlatformsFragment shareFragment;
    /**
     * Null until initBackgroundMusic succeeds, and null again after a failed setup or destroy.
     */
    MediaPlayer backgroundMusic;
    /**
     * True after pausePlay and false after resumePlay, so the prepared listener does not start
     * music the viewer paused.
     */
    private boolean musicPaused;

    @Override
    public void attachView(SeriesDetailView mvpView) {
        super.attachView(mvpView);
        // The check stops a second attach from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * True only on the last page: with three scenes and the end page, that is position 3; a null
     * list gives false.
     */
    public boolean isAtEndPage() {
        return sceneFragments != null && currentPosition == sceneFragments.size() - 1;
    }

    public void pausePlay() {
        if (currentFragment != null) {
            currentFragment.pause();
        }
        // Set even when no player exists yet, so music still preparing stays quiet once it is
        // ready.
        musicPaused = true;
        if (backgroundMusic != null && backgroundMusic.isPlaying()) {
            backgroundMusic.pause();
        }
    }

    /** The current page goes on (and starts, once pages may play). */
    public void resumePlay() {
        if (currentFragment != null) {
            currentFragment.resume();
            // Before the delayed task has run the page only resumes; the task starts it later.
            if (playEnabled) {
                currentFragment.startPlay();
            }
        }
        musicPaused = false;
        // If the player is still preparing this does nothing, and the prepared listener starts it
        // because musicPaused is now false.
        startBackgroundMusic();
    }

    public void initBackgroundMusic(SeriesFeed feed) {
        try {
            backgroundMusic = new MediaPlayer();
            backgroundMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);
            backgroundMusic.setDataSource(feed.mBgMusicUrl);
            backgroundMusic.setLooping(true);
            // Maps the feed's 0–100 scale to MediaPlayer's 0–1 range: 60 gives 0.6, and anything
            // above 100 is capped at 1.0.
            float volume = Math.min(100, feed.mBgMusicVolume) / 100.0f;
            backgroundMusic.setVolume(volume, volume);
            // Preparation is asynchronous, so the pause state is checked only when it finishes.
            backgroundMusic.setOnPreparedListener(mp -> {
                if (!musicPaused) {
                    mp.start();
                }
            });
            backgroundMusic.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (backgroundMusic != null) {
                backgroundMusic.release();
            }
            backgroundMusic = null;
        }
    }

    public void startBackgroundMusic() {
        try {
            if (backgroundMusic != null && !backgroundMusic.isPlaying()) {
                backgroundMusic.start();
            }
        } catch (IllegalStateException e) {
            // not prepared yet: it starts once it is
        }
    }

    @Subscribe
    public void onEvent(SceneVideoProgressChangeEvent event) {
        // Progress from another series or from a page that is not shown is ignored.
        if (view != null && isCurrentScene(event.mSeriesFeed, event.mSceneView.mShowPosition)) {
            view.updateProgress(currentPosition, event.mPosition, event.mDuration);
        }
    }

    @Subscribe
    public void onEvent(PlayCompletionEvent event) {
        // Only the end of the shown scene's video turns the page.
        if (view != null && isCurrentScene(event.mSeriesFeed, event.mSceneView.mShowPosition)) {
            view.nextPage();
        }
    }

    /**
     * TextUtils.equals treats two null ids as equal, so both feeds must be non-null as well.
     */
    private boolean isCurrentScene(SeriesFeed feed, int position) {
        return seriesFeed != null && feed != null && TextUtils.equals(feed.mSeriesId, seriesFeed.mSeriesId)
                && position == currentPosition;
    }

    /** Closes the share sheet once a platform has taken the series. */
    public class ShareListener implements ShareItem.ShareManager {
        @Override
        public void onShared(ShareItem item, SeriesFeed feed) {
            if (shareFragment != null) {
                shareFragment.dismissAllowingStateLoss();
            }
        }
    }

    public void destroy() {
        // Unregistering first means no event reaches the presenter while the player and view are
        // being released.
        EventBus.getDefault().unregister(this);
        if (backgroundMusic != null) {
            backgroundMusic.release();
            backgroundMusic = null;
        }
        detachView();
    }
}

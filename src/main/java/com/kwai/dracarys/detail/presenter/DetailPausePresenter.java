/*
 * Keeps the player controller overlay in step with playback and swipes. A player state listener
 * marks the controller selected or unselected, and a click listener is attached on bind. When a
 * swipe begins, the cross-swipe listener resets the controller; on swipe progress it resubscribes
 * to pauseEventSubject, so each PlayOptions decides whether the controller shows. onUnbind removes
 * what onBind added.
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;

import butterknife.BindView;

import com.kwai.cosmicvideo.R;
import com.kwai.dracarys.crossswipe.SimpleSwipeListener;
import com.kwai.dracarys.crossswipe.SwipeListener;
import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DracarysVideoPlayer;
import com.kwai.dracarys.detail.model.FeedConfig;
import com.kwai.dracarys.detail.model.PlayOptions;
import com.kwai.dracarys.detail.player.VideoPlayModule;
import com.smile.inject.api.member.Reference;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.velbeno.gifshow.dialog.RxHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class DetailPausePresenter extends PresenterBase {
    @BindView(R.id.player_controller_layout)
    View mPlayerController;

    io.reactivex.subjects.PublishSubject<PlayOptions> pauseEventSubject;
    Reference<Boolean>                         controllerVisible;
    VideoPlayModule                                playerHelper;
    FeedInfo feedInfo;
    List<SwipeListener>                                   crossSwipeListeners;
    /**
     * Swipe start drops the pause subscription and resets a selected controller. Swipe progress
     * resets unconditionally and replaces the subscription through RxHelper.disposeThen.
     */
    private final SwipeListener             crossSwipeListener = new SimpleSwipeListener() {
        @Override
        public final void onSwipeProgress(int from, int fromExtra, int to) {
            DetailPausePresenter.this.reset();
            DetailPausePresenter.this.disposable = RxHelper.disposeThen(DetailPausePresenter.this.disposable, v -> subscribeToPauseEvents());
        }

        private Disposable subscribeToPauseEvents() {
            return DetailPausePresenter.this.pauseEventSubject.subscribe(this::onPauseEvent);
        }

        private void onPauseEvent(PlayOptions options) throws Exception {
            DetailPausePresenter.this.updateControllerVisibility(options);
        }

        @Override
        public final void onSwipeStart(int from, int fromExtra, int fromPosition) {
            RxHelper.dispose(DetailPausePresenter.this.disposable);
            if (DetailPausePresenter.this.mPlayerController.isSelected()) {
                DetailPausePresenter.this.reset();
            }
        }
    };
    /**
     * The live pauseEventSubject subscription, or null before the first swipe progress; it is
     * disposed on swipe start and on unbind.
     */
    private Disposable              disposable;
    private final DracarysVideoPlayer.PlayerStateListener playerStateListener = new DracarysVideoPlayer.PlayerStateListener() {
        @Override
        public final void onStateChanged(int state) {
            // State 3 clears the selected flag and state 4 sets it; other states leave the
            // controller as it is.
            if (state == 3) {
                DetailPausePresenter.this.mPlayerController.setSelected(false);
                return;
            }
            if (state == 4) {
                DetailPausePresenter.this.mPlayerController.setSelected(true);
            }
        }
    };

    @Override
    protected final void onBind() {
        super.onBind();
        crossSwipeListeners.add(crossSwipeListener);
        mPlayerController.setOnClickListener(new DetailPausePresenterClickListener(this));
        playerHelper.addVideoListener(playerStateListener);
    }

    @Override
    protected final void onUnbind() {
        // Detaches the listeners and disposes the subscription, so no PlayOptions reach the
        // controller after unbind.
        playerHelper.removeVideoListener(playerStateListener);
        crossSwipeListeners.remove(crossSwipeListener);
        RxHelper.dispose(disposable);
        super.onUnbind();
    }

    /**
     * Resumes the player when paused, pauses it otherwise
     */
    private void togglePlayback() {
        // Does nothing without an active player; the pause path also sets pauseReasons to 2 right
        // after pausing.
        if (playerHelper.getPlayer() == null || !playerHelper.getPlayer().isActive()) {
            return;
        }
        if (playerHelper.getPlayer().isPaused()) {
            playerHelper.resume();
            return;
        }
        DracarysVideoPlayer videoPlayer = playerHelper.player;
        videoPlayer.pause();
        videoPlayer.pauseReasons.set(2);
    }

    /**
     * Updates visibility base upon the config
     */
    private void updateControllerVisibility(PlayOptions options) {
        // Preloaded items and the second scene kind hide the controller and resume a paused
        // player, so playback is not left paused behind a hidden controller; any other options
        // show it.
        if (options.preload || options.scene == FeedConfig.SceneKind.second) {
            mPlayerController.setVisibility(View.GONE);
            if (playerHelper.getPlayer() != null && playerHelper.getPlayer().isPaused()) {
                playerHelper.resume();
            }
        } else {
            mPlayerController.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the controller's idle look: fully opaque, clickable, visibility taken from
     * controllerVisible, and unselected.
     */
    private void reset() {
        mPlayerController.setAlpha(1.0f);
        mPlayerController.setClickable(true);
        mPlayerController.setVisibility(controllerVisible.get() ? View.VISIBLE : View.GONE);
        mPlayerController.setSelected(false);
    }

    /**
     * Resumes the player when paused, pauses it otherwise
     */
    private void toggleVideoPlayback() {
        if (playerHelper.getPlayer() == null || !playerHelper.getPlayer().isActive()) {
            return;
        }
        if (playerHelper.getPlayer().isPaused()) {
            playerHelper.resume();
            return;
        }
        DracarysVideoPlayer videoPlayer = playerHelper.player;
        videoPlayer.pause();
        videoPlayer.pauseReasons.set(2);
    }
}

/*
 * Player state callback for VideoPlayPresenter. State 3 posts a HomeHelper event on the default
 * EventBus when the context is a HomeActivity, and starts the progress timer. State 4 stops the
 * timer, and any other state does nothing.
 */
package com.kwai.dracarys.detail.presenter;

import android.content.Context;

import com.kwai.dracarys.HomeActivity;
import com.kwai.dracarys.detail.DracarysVideoPlayer;
import com.kwai.dracarys.home.HomeHelper;

import org.greenrobot.eventbus.EventBus;

final class VideoPlayStateListener implements DracarysVideoPlayer.PlayerStateListener {

    private final VideoPlayPresenter outer;

    VideoPlayStateListener(VideoPlayPresenter outer) {
        this.outer = outer;
    }

    @Override
    public final void onStateChanged(int state) {

        VideoPlayPresenter localOuter = this.outer;
        if (state == 3) {
            Context context = localOuter.getContext();
            if (context instanceof HomeActivity) {
                EventBus.getDefault()
                        .post(new HomeHelper());
            }
        }

        // Runs after the event post, so for state 3 the timer starts whether or not the context
        // was a HomeActivity.
        if (state == 3) {
            localOuter.startProgressTimer();
        } else if (state == 4) {
            localOuter.stopProgressTimer();
        }

    }
}

/*
 * Player state callback that only records a flag on the presenter. When the state equals 3 it sets
 * hideCoverPending to true, and no state clears the flag here.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.detail.DracarysVideoPlayer;

final class PhotoCoverStateListener implements DracarysVideoPlayer.PlayerStateListener {
    private final PhotoCoverPresenter presenter;

    PhotoCoverStateListener(PhotoCoverPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStateChanged(int state) {
        PhotoCoverPresenter localPresenter = this.presenter;
        if(state == 3) {
            localPresenter.hideCoverPending = true;
        }
    }
}

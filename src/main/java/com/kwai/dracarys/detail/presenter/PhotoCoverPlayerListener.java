/*
 * Player info callback for the photo cover. It asks the presenter to try hiding the cover only for
 * one specific state code, and ignores all other codes as well as the extra argument.
 */
package com.kwai.dracarys.detail.presenter;

import com.kwai.video.player.PlayerListeners;

final class PhotoCoverPlayerListener implements PlayerListeners.InfoListener {
    private final PhotoCoverPresenter presenter;

    PhotoCoverPlayerListener(PhotoCoverPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onInfo(int state, int extra) {
        PhotoCoverPresenter localPresenter = this.presenter;
        // player event 10003 lets the cover be hidden
        if(state == 10003) {
            localPresenter.tryHideCover();
        }
    }
}

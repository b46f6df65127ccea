/*
 * Lets the emitter presenter react to player state changes. Every change is logged first, which
 * calls getPlayer() on the play module. When the new state is 1 and the current player already
 * holds the main video in its cache, preload() runs at once instead of waiting for cache
 * callbacks.
 */
package com.kwai.dracarys.detail.presenter.preload;

import com.kwai.dracarys.detail.DracarysVideoPlayer;

final class PhotoPreloadStatusListener implements DracarysVideoPlayer.PlayerStateListener {
  private final PhotoPreloadEmitterPresenter presenter;

  @Override
  public final void onStateChanged(int newState) {
    presenter.log("player status change:" + newState + " isLocalFile:" + presenter.playModule.getPlayer().hasCachedMainMv());
    if (newState == 1 && presenter.playModule.getPlayer().hasCachedMainMv()) {
      presenter.log("localFile");
      presenter.preload();
    }
  }

  PhotoPreloadStatusListener(PhotoPreloadEmitterPresenter presenter) {
    this.presenter = presenter;
  }
}

/*
 * Toggles playback on a tap. When the player exists and is active, a paused player is resumed
 * through the play module and a playing one is paused.
 */
package com.kwai.dracarys.detail.presenter;

import android.view.View;

import com.kwai.dracarys.detail.DracarysVideoPlayer;

final class DetailPausePresenterClickListener
  implements View.OnClickListener
{
  private final DetailPausePresenter presenter;
  
  DetailPausePresenterClickListener(DetailPausePresenter paramDetailPausePresenter)
  {
    presenter = paramDetailPausePresenter;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if ((presenter.playerHelper.getPlayer() != null) && (presenter.playerHelper.getPlayer().isActive()))
    {
      if (presenter.playerHelper.getPlayer().isPaused()) {
        presenter.playerHelper.resume();
      } else {
        DracarysVideoPlayer localPlayer = presenter.playerHelper.player;
        localPlayer.pause();
        // After pausing, reason 2 is recorded in the player's pause reasons. A tap while the
        // player is null or inactive does nothing.
        localPlayer.pauseReasons.set(2);
      }
    }
  }
}

package com.kwai.player.core;

import com.kwai.player.cache.CacheListener;
import com.kwai.video.player.PlayerEvent;

/**
 * Hears a play start and end besides the cache: the player's start event opens a session, its
 * release event closes it.
 */
public interface PlayerListener extends CacheListener {
  @Override
  default void onEventC(PlayerEvent event) {
    onPlayStart(new PlaySession(event.url, System.currentTimeMillis()));
  }

  @Override
  default void onEventD(PlayerEvent event) {
    onPlayRelease(new PlaySession(event.url, System.currentTimeMillis()));
  }

  void onPlayStart(PlaySession session);

  void onPlayPause(PlaySession session);

  void onPlayStop(PlaySession session);

  void onPlayRelease(PlaySession session);
}

package com.kwai.player.cache;

import com.kwai.video.player.PlayerCallback;
import com.kwai.video.player.PlayerEvent;

/**
 * A player callback that hears the player's cache events as cache progress and completion.
 */
public interface CacheListener extends PlayerCallback {
  @Override
  default void onEventA(PlayerEvent event) {
    onCacheProgress(new CacheInfo(event.url, event.cachedBytes, event.totalBytes));
  }

  @Override
  default void onEventB(PlayerEvent event) {
    onCacheCompleted(new CacheInfo(event.url, event.cachedBytes, event.totalBytes));
  }

  default void onCacheProgress(CacheInfo cacheInfo) {}

  default void onCacheCompleted(CacheInfo cacheInfo) {}
}

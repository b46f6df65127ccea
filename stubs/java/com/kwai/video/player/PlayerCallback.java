// Stand-in for the maker's video player SDK (com.kwai.video.player): the player's events. A: cache
// progress, B: cache completed, C: playing started, D: player released.
package com.kwai.video.player;

public interface PlayerCallback {
  default void onEventA(PlayerEvent event) {}

  default void onEventB(PlayerEvent event) {}

  default void onEventC(PlayerEvent event) {}

  default void onEventD(PlayerEvent event) {}
}

// Stand-in for the maker's media player SDK (com.kwai.media.player): player event listener
// (what, extra), as the player's info events.
package com.kwai.media.player;

public final class PlayerCallbacks {
  private PlayerCallbacks() {}

  public interface PlayerEventListener {
    void onPlayerEvent(int state, int extra);
  }
}

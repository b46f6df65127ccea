// Stand-in for the maker's video player SDK (com.kwai.video.player): why a player was started.
package com.kwai.video.player;

public final class PlayTrigger {
  private PlayTrigger() {}

  public enum Type {
    CLICK, SLIDE
  }
}

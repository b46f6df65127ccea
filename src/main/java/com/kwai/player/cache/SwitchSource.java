package com.kwai.player.cache;

/**
 * Why the player moved to another video.
 */
public final class SwitchSource {
  private SwitchSource() {}

  public enum Reason {
    CLICK, SLIDE
  }
}

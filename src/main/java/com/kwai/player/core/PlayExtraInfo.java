package com.kwai.player.core;

/**
 * Where and when a play was asked for.
 */
public class PlayExtraInfo {
  public String pageName;
  public long timestamp;
}

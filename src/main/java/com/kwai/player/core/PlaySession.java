package com.kwai.player.core;

/**
 * One play of a video: its URL and when it started.
 */
public class PlaySession {
  public final String url;
  public final long startTime;

  public PlaySession(String url, long startTime) {
    this.url = url;
    this.startTime = startTime;
  }
}

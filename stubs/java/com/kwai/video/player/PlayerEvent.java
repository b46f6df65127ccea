// Stand-in for the maker's video player SDK (com.kwai.video.player): what a PlayerCallback is
// told: the URL and how many of its bytes are cached.
package com.kwai.video.player;

public class PlayerEvent {
  public final String url;
  public final long cachedBytes;
  public final long totalBytes;

  public PlayerEvent(String url, long cachedBytes, long totalBytes) {
    this.url = url;
    this.cachedBytes = cachedBytes;
    this.totalBytes = totalBytes;
  }
}

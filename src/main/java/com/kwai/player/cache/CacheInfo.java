package com.kwai.player.cache;

/**
 * How much of a video URL is cached.
 */
public class CacheInfo {
  public final String mUrl;
  public final long cachedBytes;
  public final long totalBytes;

  public CacheInfo(String url, long cachedBytes, long totalBytes) {
    mUrl = url;
    this.cachedBytes = cachedBytes;
    this.totalBytes = totalBytes;
  }
}

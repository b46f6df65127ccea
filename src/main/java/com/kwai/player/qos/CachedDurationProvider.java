package com.kwai.player.qos;

/**
 * A player that tells how many ms of video and audio it has buffered ahead.
 */
public interface CachedDurationProvider {
  long getVideoCachedDuration();

  long getAudioCachedDuration();
}

/*
 * Keeps up to five preloaded video players keyed by photo id, so a detail page can take a player
 * that is already preparing instead of building a new one. The ids and players sit in two parallel
 * static lists: index i of cachedPhotoIds names the player at index i of cachedPlayers, because
 * every add and remove touches both lists together. preload builds a player marked preloadNoPlay
 * and starts prepareAsync. takePlayer hands a player out and removes it from both lists, and
 * releaseAll releases and forgets every entry.
 */
package com.kwai.dracarys.detail.player;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailParamsBuilder;
import com.kwai.dracarys.detail.DracarysVideoPlayer;
import com.kwai.video.player.VodPlayerBuilder;

import java.util.ArrayList;
import java.util.List;

public final class PlayerCache {

  private PlayerCache() {}

  private static List<String> cachedPhotoIds = new ArrayList<String>();

  public static final int MAX_CACHED = 5;

  private static List<DracarysVideoPlayer> cachedPlayers = new ArrayList<DracarysVideoPlayer>();

  private static DracarysVideoPlayer obtainPlayer(FeedInfo feedInfo, VodPlayerBuilder.EnterType triggerType) {
    // A null feed, photo or video, or a local file, gets no player, and null is returned.
    if (feedInfo == null) return null;
    if (feedInfo.photo == null) return null;
    if (feedInfo.photo.video == null) return null;
    if (feedInfo.photo.video.mIsLocalFile) return null;

    DracarysVideoPlayer videoPlayer = null;
    // Eviction runs before the lookup and drops the oldest entry: with ids [a,b,c,d,e], preloading
    // f removes a, releases its player using that player's playRequested flag, then builds f,
    // giving [b,c,d,e,f].
    if (cachedPhotoIds.size() >= MAX_CACHED) {
      cachedPhotoIds.remove(0);
      videoPlayer = cachedPlayers.remove(0);
      videoPlayer.releaseAndReport(videoPlayer.playRequested);
      videoPlayer = null;
    }

    // A player that is already cached is returned where it stands, without rebuilding it or
    // changing its position.
    if (cachedPhotoIds.contains(feedInfo.photo.photoId)) {
      int index = cachedPhotoIds.indexOf(feedInfo.photo.photoId);
      if (index != -1) {
        videoPlayer = cachedPlayers.get(index);
      }
    } else {
      DetailParamsBuilder builder = new DetailParamsBuilder(feedInfo);
      builder.triggerType = triggerType;
      videoPlayer = builder.build();
      videoPlayer.preloadNoPlay = true;
      // Preparation starts at once, but preloadNoPlay keeps it from playing until a caller clears
      // that flag.
      videoPlayer.prepareAsync();

      cachedPhotoIds.add(feedInfo.photo.photoId);
      cachedPlayers.add(videoPlayer);
    }
    return videoPlayer;
  }
  public static void releaseAll() {
    for (DracarysVideoPlayer player : cachedPlayers) {
      player.release();
    }
    cachedPlayers.clear();
    cachedPhotoIds.clear();
  }

  /**
   * Ownership moves to the caller: the entry leaves both lists, so the cache will not release this
   * player later.
   */
  public static DracarysVideoPlayer takePlayer(FeedInfo feedInfo) {
    if (feedInfo == null) return null;
    int index = cachedPhotoIds.indexOf(feedInfo.photo.photoId);
    if (index == -1) return null;
    DracarysVideoPlayer videoPlayer = cachedPlayers.remove(index);
    cachedPhotoIds.remove(index);
    return videoPlayer;
  }

  public static boolean isCached(FeedInfo feedInfo) {
    // Dereferences feedInfo.photo, so a non-null feed must carry a photo.
    return feedInfo != null && cachedPhotoIds.contains(feedInfo.photo.photoId);
  }

  public static DracarysVideoPlayer preload(FeedInfo feedInfo, VodPlayerBuilder.EnterType triggerType) {
    return obtainPlayer(feedInfo, triggerType);
  }

  private static boolean hasInfo(FeedInfo feedInfo) {
    return feedInfo != null;
  }
}

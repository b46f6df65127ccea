/*
 * Builds a DracarysVideoPlayer for a feed through DetailParamsBuilder, setting the trigger type,
 * the enter time and the feed's photo id before calling build.
 */
package com.kwai.dracarys.detail.player;

import com.kwai.dracarys.data.video.model.FeedInfo;
import com.kwai.dracarys.detail.DetailParamsBuilder;
import com.kwai.dracarys.detail.DracarysVideoPlayer;
import com.kwai.video.player.VodPlayerBuilder;

public final class PlayerFactory {

  private PlayerFactory() {

  }

  private static DracarysVideoPlayer buildPlayer(FeedInfo feedInfo,
      long enterTime,
      VodPlayerBuilder.EnterType triggerType) {
    DetailParamsBuilder builder = new DetailParamsBuilder(feedInfo);
    builder.triggerType = triggerType;
    builder.enterTime = enterTime;
    // The photo id is read directly, so feedInfo and feedInfo.photo must be non-null.
    builder.photoId = feedInfo.photo.photoId;
    return builder.build();
  }
}

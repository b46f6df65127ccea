/*
 * Mutable pair of a FeedInfo and a string id, both reassignable after construction.
 */
package com.kwai.dracarys.detail.model;

import com.kwai.dracarys.data.video.model.FeedInfo;

public final class FeedRef {
  public FeedInfo feedInfo;

  public String refId;

  public FeedRef(FeedInfo feedInfo, String refId) {
    this.feedInfo = feedInfo;
    this.refId = refId;
  }
}

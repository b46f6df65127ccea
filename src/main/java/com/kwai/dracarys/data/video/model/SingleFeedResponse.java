package com.kwai.dracarys.data.video.model;

import com.google.gson.annotations.SerializedName;

/**
 * The feed of one photo.
 */
public class SingleFeedResponse {
  @SerializedName("feedInfo")
  public FeedInfo feedInfo;
}

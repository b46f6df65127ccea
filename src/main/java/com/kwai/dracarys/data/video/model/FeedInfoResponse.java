package com.kwai.dracarys.data.video.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.pagelist.ListResponse;

import java.util.List;

/**
 * One page of a feed; its cursor asks for the next page, "no_more" when there is none.
 */
public class FeedInfoResponse implements ListResponse<FeedInfo> {
  @SerializedName("feeds")
  public List<FeedInfo> feeds;

  @SerializedName("pcursor")
  public String cursor;

  public String getCursor() {
    return cursor;
  }

  @Override
  public List<FeedInfo> getItems() {
    return feeds;
  }

  @Override
  public boolean hasMore() {
    return !TextUtils.isEmpty(cursor) && !"no_more".equals(cursor);
  }
}

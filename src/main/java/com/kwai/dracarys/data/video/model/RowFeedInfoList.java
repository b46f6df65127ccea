package com.kwai.dracarys.data.video.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the cross-swipe feed: its videos left to right, and the cursor of the feed that
 * continues the row.
 */
public class RowFeedInfoList {
  public List<FeedInfo> feedInfos = new ArrayList<>();

  public String pcursor;

  /** A row that starts with the one feed. */
  public static RowFeedInfoList fromFeedInfo(FeedInfo feedInfo) {
    RowFeedInfoList row = new RowFeedInfoList();
    row.feedInfos.add(feedInfo);
    return row;
  }
}

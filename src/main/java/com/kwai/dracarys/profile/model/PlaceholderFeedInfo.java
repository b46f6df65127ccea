/*
 * A FeedInfo used as a placeholder slot with no real data; equals counts every PlaceholderFeedInfo
 * as equal to every other, whatever its fields.
 */
package com.kwai.dracarys.profile.model;

import android.support.annotation.Nullable;

import com.kwai.dracarys.data.video.model.FeedInfo;

/**
 * @desc 占位 item，不包含任何真实信息
 */
@SuppressWarnings("WeakerAccess")
public final class PlaceholderFeedInfo extends FeedInfo {

  private static final long serialVersionUID = 1639881534770580811L;

  @Override public boolean equals(@Nullable Object obj) {
    return obj instanceof PlaceholderFeedInfo;
  }
}

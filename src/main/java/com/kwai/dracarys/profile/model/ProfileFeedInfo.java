/*
 * A FeedInfo subtype that adds no fields or behavior of its own, only its own serialVersionUID.
 */
package com.kwai.dracarys.profile.model;

import com.kwai.dracarys.data.video.model.FeedInfo;

@SuppressWarnings("WeakerAccess")
public class ProfileFeedInfo extends FeedInfo {
  private static final long serialVersionUID = 4327896067229507164L;

  public ProfileFeedInfo() {

  }
}

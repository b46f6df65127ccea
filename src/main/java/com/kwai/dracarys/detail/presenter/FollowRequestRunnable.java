package com.kwai.dracarys.detail.presenter;

import com.kwai.dracarys.profile.helper.FollowRequestHelper;

/**
 * When run, sends a follow request for the feed's author unless the author is already followed or
 * has a request pending, hiding the follow button first.
 */
final class FollowRequestRunnable implements Runnable {
  private final DetailFollowButtonPresenter presenter;

  @Override public final void run() {
    if (!presenter.feedInfo.author.isFollowingOrFollowRequesting()) {
      presenter.hideFollowButton();
      FollowRequestHelper.requestFollow(presenter.feedInfo, 0, presenter.createFollowCallback());
    }
  }

  FollowRequestRunnable(DetailFollowButtonPresenter presenter) {
    this.presenter = presenter;
  }
}

package com.kwai.dracarys.profile.presenter;

import com.kwai.dracarys.profile.helper.FollowRequestHelper;

/**
 * Sends a follow request for the presenter's user.
 */
final class FollowUserRunnable implements Runnable {
    private final UserProfileHeaderFollowPresenter presenter;

    @Override
    public final void run() {
        UserProfileHeaderFollowPresenter userProfileHeaderFollowPresenter = this.presenter;
        // mUser is read when run executes, not when this is built, so it must already be injected.
        FollowRequestHelper.followUserById(userProfileHeaderFollowPresenter.mUser.userId, 0, new UserProfileHeaderFollowPresenter$2(userProfileHeaderFollowPresenter));
    }

    FollowUserRunnable(UserProfileHeaderFollowPresenter userProfileHeaderFollowPresenter) {
        this.presenter = userProfileHeaderFollowPresenter;
    }
}

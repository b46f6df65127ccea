/*
 * Wraps the presenter's followUser call in a Runnable so it can be handed to code that runs it
 * later. Each run calls followUser once on the same presenter.
 */
package com.kwai.dracarys.profile.presenter;


final class FollowUserRunnable implements Runnable {
    private final UserProfileHeaderFollowPresenter presenter;

    @Override
    public final void run() {
        UserProfileHeaderFollowPresenter userProfileHeaderFollowPresenter = this.presenter;
        userProfileHeaderFollowPresenter.followUser();
    }

    FollowUserRunnable(UserProfileHeaderFollowPresenter userProfileHeaderFollowPresenter) {
        this.presenter = userProfileHeaderFollowPresenter;
    }
}

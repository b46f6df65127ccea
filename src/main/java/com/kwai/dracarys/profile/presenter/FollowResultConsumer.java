/*
 * Ignores each follow result and calls fireSync on the presenter's mUser. mUser must already be
 * injected, or this throws a NullPointerException.
 */
package com.kwai.dracarys.profile.presenter;

import io.reactivex.functions.Consumer;

final class FollowResultConsumer implements Consumer {
    private final UserProfileHeaderFollowPresenter presenter;

    @Override
    public final void accept(Object object) throws Exception {
        this.presenter.mUser.fireSync();
    }

    FollowResultConsumer(UserProfileHeaderFollowPresenter userProfileHeaderFollowPresenter) {
        this.presenter = userProfileHeaderFollowPresenter;
    }
}

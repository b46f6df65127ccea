/*
 * Receives a user chosen from a follow notice and opens that user's profile through the presenter.
 * A null user is ignored, so no profile opens.
 */
package com.kwai.dracarys.message.presenter;

import com.kwai.dracarys.message.notice.UserClickListener;
import com.kwai.dracarys.user.User;

final class FollowUserSelectCallback implements UserClickListener {
    private final FollowNoticePresenter presenter;

    @Override
    public final void onUserClick(User user) {
        FollowNoticePresenter presenter = this.presenter;
        if (user != null) {
            presenter.openUserProfile(user);
        }
    }

    FollowUserSelectCallback(FollowNoticePresenter presenter) {
        this.presenter = presenter;
    }
}

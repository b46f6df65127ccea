/*
 * Opens the profile of a user clicked inside a notice by passing that user to the presenter's
 * startUserProfile.
 */
package com.kwai.dracarys.message.presenter;

import com.kwai.dracarys.message.notice.UserClickListener;
import com.kwai.dracarys.user.User;

final class PhotoInteractionUserCallback implements UserClickListener {
    private final PhotoInteractionNoticePresenter presenter;

    @Override
    public final void onUserClick(User user) {
        final PhotoInteractionNoticePresenter photoInteractionNoticePresenter = presenter;
        // A click that arrives without a user is dropped here, so startUserProfile only receives a
        // non-null user.
        if (user == null) {
            return;
        }
        photoInteractionNoticePresenter.startUserProfile(user);
    }

    PhotoInteractionUserCallback(PhotoInteractionNoticePresenter presenter) {
        this.presenter = presenter;
    }
}

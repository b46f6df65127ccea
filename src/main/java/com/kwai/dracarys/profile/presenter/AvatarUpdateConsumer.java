/*
 * Handles a finished avatar update: it writes the avatar URL from the response onto the current
 * user, posts an AvatarChangedEvent on the default EventBus, then hides the presenter's loading
 * view.
 */
package com.kwai.dracarys.profile.presenter;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.passport.event.AvatarChangedEvent;
import com.kwai.dracarys.passport.profile.model.UserProfileResponse;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

final class AvatarUpdateConsumer implements Consumer {
    private final AvatarPresenter presenter;

    @Override
    public final void accept(Object object) {
        AvatarPresenter avatarPresenter = this.presenter;
        UserProfileResponse response = (UserProfileResponse) object;
        // response.profile must be non-null here, or this line throws before the event is posted.
        KwaiApp.currentUser.updateAvatar(response.profile.getAvatarUrl(), response.profile.getAvatarUrl());
        EventBus.getDefault().post(new AvatarChangedEvent());
        // Loading is hidden last, after the user object and event subscribers already have the new
        // avatar.
        avatarPresenter.hideLoading();
    }

    AvatarUpdateConsumer(AvatarPresenter avatarPresenter) {
        this.presenter = avatarPresenter;
    }
}

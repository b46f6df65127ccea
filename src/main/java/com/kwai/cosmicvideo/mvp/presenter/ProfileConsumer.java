/*
 * Success consumer for the profile request: a user in the response replaces the stored one through
 * updateUser, and the settings header is then reloaded from the stored account.
 */
package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.model.response.UserResponse;

import io.reactivex.functions.Consumer;

/** The fresh profile from profile/get: kept, and shown in the settings header. */
public final class ProfileConsumer implements Consumer<UserResponse> {
    private final SettingPresenter presenter;

    public ProfileConsumer(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UserResponse response) {
        // A null user leaves the stored profile as it is, but the header still reloads.
        if (response.mUser != null) {
            CosmicVideoApp.currentUser.updateUser(response.mUser);
        }
        presenter.loadAccount();
    }
}

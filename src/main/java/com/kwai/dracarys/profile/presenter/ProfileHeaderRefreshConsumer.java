package com.kwai.dracarys.profile.presenter;

/**
 * Any signal value triggers a refresh.
 */
final class ProfileHeaderRefreshConsumer implements d.a.f.g_2 {
    private final ProfileHeaderPresenter2 presenter;

    @Override
    public final void accept(Object o) {
        this.presenter.refreshUserInfo();
    }

    ProfileHeaderRefreshConsumer(ProfileHeaderPresenter2 presenter) {
        this.presenter = presenter;
    }
}

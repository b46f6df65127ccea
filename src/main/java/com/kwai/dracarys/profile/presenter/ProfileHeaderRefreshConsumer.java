package com.kwai.dracarys.profile.presenter;

/**
 * Any signal value triggers a refresh.
 */
final class ProfileHeaderRefreshConsumer implements io.reactivex.functions.Consumer {
    private final ProfileHeaderPresenter2 presenter;

    @Override
    public final void accept(Object o) {
        this.presenter.refreshUserInfo();
    }

    ProfileHeaderRefreshConsumer(ProfileHeaderPresenter2 presenter) {
        this.presenter = presenter;
    }
}

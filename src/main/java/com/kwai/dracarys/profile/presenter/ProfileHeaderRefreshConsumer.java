/*
 * Rx consumer that ignores the emitted item and calls the user-info presenter's refreshUserInfo;
 * the presenter subscribes it to its refresh signal.
 */
package com.kwai.dracarys.profile.presenter;

final class ProfileHeaderRefreshConsumer implements io.reactivex.functions.Consumer {
    private final ProfileUserInfoPresenter presenter;

    @Override
    public final void accept(Object o) {
        this.presenter.refreshUserInfo();
    }

    ProfileHeaderRefreshConsumer(ProfileUserInfoPresenter presenter) {
        this.presenter = presenter;
    }
}

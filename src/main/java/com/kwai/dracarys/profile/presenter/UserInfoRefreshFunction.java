/*
 * Ignores its input and starts a profile request for the presenter's user, maps the response and
 * hands it to ProfileHeaderUserInfoConsumer. The returned Disposable lets the caller cancel the
 * request.
 */
package com.kwai.dracarys.profile.presenter;

import com.kwai.dracarys.KwaiApp;
import com.velbeno.retrofit.function.ResponseMapper;

final class UserInfoRefreshFunction implements com.google.common.base.Function {
    private final ProfileUserInfoPresenter presenter;

    @Override
    public final Object apply(Object input) {
        return KwaiApp.getApiService().getUserProfile(presenter.mUser.userId)
                .map(new ResponseMapper<>())
                .subscribe(new ProfileHeaderUserInfoConsumer(presenter));
    }

    UserInfoRefreshFunction(ProfileUserInfoPresenter presenter) {
        this.presenter = presenter;
    }
}

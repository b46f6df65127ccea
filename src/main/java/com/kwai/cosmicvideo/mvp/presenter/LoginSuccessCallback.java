package com.kwai.cosmicvideo.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.kwai.cosmicvideo.CosmicVideoApp;
import com.kwai.cosmicvideo.activity.EditProfileActivity;
import com.kwai.cosmicvideo.event.OnLoginFinishEvent;
import com.kwai.cosmicvideo.model.response.LoginResponse;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

/**
 * Logged in: the account is kept and the login pages close. A new account without a name is taken
 * to fill in its profile first.
 */
public final class LoginSuccessCallback implements Consumer<LoginResponse> {
    private final LoginCaptchaPresenter presenter;

    public LoginSuccessCallback(LoginCaptchaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(LoginResponse response) {
        CosmicVideoApp.currentUser.login(response);
        SeriesLikePresenter.syncLocalLikes();
        EventBus.getDefault().post(new OnLoginFinishEvent());
        if (presenter.view == null) {
            return;
        }
        presenter.view.dismissProgressDialog();
        if (TextUtils.isEmpty(CosmicVideoApp.currentUser.getNickName())) {
            presenter.view.getContext().startActivity(new Intent(presenter.view.getContext(), EditProfileActivity.class));
        }
        presenter.view.closePage();
    }
}

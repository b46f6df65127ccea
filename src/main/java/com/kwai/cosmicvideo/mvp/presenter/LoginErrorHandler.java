package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.retrofit.consumer.ErrorObserver;

/** The code was refused: the spinner goes and the reason is shown. */
public final class LoginErrorHandler extends ErrorObserver {
    private final LoginCaptchaPresenter presenter;

    public LoginErrorHandler(LoginCaptchaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (presenter.view != null) {
            presenter.view.dismissProgressDialog();
        }
    }
}

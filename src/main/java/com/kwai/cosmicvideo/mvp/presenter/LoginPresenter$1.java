package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.retrofit.consumer.ErrorObserver;

/** The code could not be sent: the spinner goes and the error is shown. */
public final class LoginPresenter$1 extends ErrorObserver {
    private final LoginPresenter presenter;

    public LoginPresenter$1(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
        super.onError(e);
    }
}

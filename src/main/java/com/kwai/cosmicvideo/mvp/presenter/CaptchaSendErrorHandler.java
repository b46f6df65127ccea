package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.retrofit.consumer.ErrorObserver;

/** Sending failed: the error is shown and "resend" may be tapped again. */
public final class CaptchaSendErrorHandler extends ErrorObserver {
    private final LoginCaptchaPresenter presenter;

    public CaptchaSendErrorHandler(LoginCaptchaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (presenter.view != null) {
            presenter.view.setResendEnabled(true);
        }
    }
}

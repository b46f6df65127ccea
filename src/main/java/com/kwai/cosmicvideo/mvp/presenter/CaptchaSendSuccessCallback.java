package com.kwai.cosmicvideo.mvp.presenter;

import io.reactivex.functions.Consumer;

/** A new code was sent: the wait before the next one starts. */
public final class CaptchaSendSuccessCallback implements Consumer<Object> {
    private final LoginCaptchaPresenter presenter;

    public CaptchaSendSuccessCallback(LoginCaptchaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object response) {
        presenter.startCountdown();
    }
}

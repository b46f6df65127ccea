package com.kwai.cosmicvideo.mvp.presenter;

import com.kwai.cosmicvideo.mvp.view.LoginView;
import com.kwai.cosmicvideo.retrofit.consumer.ErrorObserver;

import java.util.regex.Pattern;

/** Phone login: the code can be asked for once the number looks like a mainland mobile number. */
public class LoginPresenter extends BasePresenter<LoginView> {
    public static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

    public void onPhoneNumberChanged(String phoneNumber) {
        if (view != null) {
            view.setLoginEnabled(PHONE_PATTERN.matcher(phoneNumber).find());
        }
    }

    /** The code could not be sent: the spinner goes and the error is shown. */
    public static final class CaptchaErrorObserver extends ErrorObserver {
        private final LoginPresenter presenter;

        public CaptchaErrorObserver(LoginPresenter presenter) {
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
}

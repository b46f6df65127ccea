package com.kwai.dracarys.passport.sms;

/** The SMS code step as PhoneSmsCodePresenter drives it. */
public interface PhoneSmsCodeView {
    void showLoading();

    void hideLoading();

    void showToastRes(int messageRes);

    /** The resend button's text: the countdown, or the prompt to get a code. */
    void updateSmsSendText(String text);

    void updateSmsSendBtnState(boolean enabled);

    void onSubmitSuccess();

    void onSubmitFailed(String message);
}

/*
 * The captcha page shows where the code went, drives the resend button's text and state, a
 * progress dialog and closing.
 */
package com.kwai.cosmicvideo.mvp.view;


public interface LoginCaptchaView extends MvpView {
    void showSendTarget(String target);
    void setResendText(String text);
    void setResendEnabled(boolean enabled);
    void showProgressDialog(String message);
    void dismissProgressDialog();
    void closePage();
}

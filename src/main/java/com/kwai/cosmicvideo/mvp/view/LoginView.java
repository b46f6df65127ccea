/*
 * The login page sets the phone number and login button state, lists the platform sign-ins, shows
 * loading, and closes or finishes.
 */
package com.kwai.cosmicvideo.mvp.view;

import com.kwai.cosmicvideo.account.login.ThirdLoginItem;
import java.util.List;

public interface LoginView extends MvpView {
    void setPhoneNumber(String phoneNum);
    void setLoginEnabled(boolean enabled);
    void showThirdLoginItems(List<ThirdLoginItem> thirdList);
    void showLoading(String message);
    void hideLoading();
    void close();
    void finish();
}

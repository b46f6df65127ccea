package com.kwai.dracarys.passport.profile.model;

import com.kwai.middleware.login.model.LoginInfo;

/**
 * A finished login: the passport's answer and the phone it was made with (null for a third-party
 * login).
 */
public class LoginPhoneInfo {
    private final LoginInfo loginInfo;
    private final PhoneInfo phoneInfo;

    public LoginPhoneInfo(LoginInfo loginInfo, PhoneInfo phoneInfo) {
        this.loginInfo = loginInfo;
        this.phoneInfo = phoneInfo;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public PhoneInfo getPhoneInfo() {
        return phoneInfo;
    }
}

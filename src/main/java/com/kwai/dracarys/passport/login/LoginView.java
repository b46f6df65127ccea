package com.kwai.dracarys.passport.login;

import android.app.Activity;

import com.kwai.dracarys.passport.login.method.LoginMethod;
import com.kwai.dracarys.passport.login.method.PhoneLoginMethod;

import java.util.List;

/** The login screen as LoginPresenter drives it. */
public interface LoginView {
    Activity getActivity();

    void showLoading();

    void hideLoading();

    void showMessage(int messageRes);

    /** Offers the method as the main way to log in. */
    void showLoginMethod(LoginMethod method);

    /** Offers the phone form, filled with phoneTag when there is one. */
    void showPhoneLoginMethod(PhoneLoginMethod method, String phoneTag);

    void showOtherMethods(List<LoginMethod> methods);

    /** The SMS code was sent to the phone: asks for it. */
    void navigateToVerify(String phone);

    void showError(String type, String message);

    void finishLogin(String type);
}

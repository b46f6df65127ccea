package com.kwai.dracarys.passport.login;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.passport.PassportHelper;
import com.kwai.dracarys.passport.config.LoginConfig;
import com.kwai.dracarys.passport.error.ErrorHandler;
import com.kwai.dracarys.passport.event.AccountChangeEvent;
import com.kwai.dracarys.passport.profile.model.LoginPhoneExtra;
import com.kwai.dracarys.passport.profile.model.PhoneInfo;
import com.kwai.dracarys.passport.sms.PhoneSmsCodePresenter;
import com.kwai.dracarys.passport.sms.PhoneSmsCodeView;
import com.kwai.middleware.login.model.LoginExtra;
import com.kwai.middleware.login.model.LoginInfo;
import com.velbeno.passport.api.PassportRetrofitManager;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs in with the phone and the SMS code sent to it. On success the account is stored (the
 * session token with it), the current user takes the account and profile, the phone is kept for
 * the next login and AccountChangeEvent is posted; a wrong code shows the server's message.
 */
public class PhoneLoginCodePresenter extends PhoneSmsCodePresenter {
    @Override
    public Disposable submitPhoneCode(String phone, String code) {
        return PassportRetrofitManager.getInstance().getPassportService()
                .loginByPhoneCode(PassportHelper.getConfig().getLoginServiceID(), "+86", phone, code)
                .map(new ResponseMapper<>())
                .doOnNext(PassportHelper.SaveTokenAction.INSTANCE)
                .subscribe(info -> onLogin(info, phone), this::onLoginFailed);
    }

    private void onLogin(LoginInfo info, String phone) {
        PhoneInfo phoneInfo = new PhoneInfo();
        phoneInfo.phone = phone;
        LoginExtra extra = info.getExtra();
        KwaiApp.currentUser.loginSuccess(info.getAccount(), phoneInfo, extra instanceof LoginPhoneExtra ? (LoginPhoneExtra) extra : null);
        LoginConfig.saveLastLoginType("PHONE");
        LoginConfig.savePhoneLoginTag(phone);
        EventBus.getDefault().post(new AccountChangeEvent());
        PhoneSmsCodeView view = getView();
        if (view != null) {
            view.hideLoading();
            view.onSubmitSuccess();
        }
    }

    private void onLoginFailed(Throwable e) {
        ErrorHandler.handleError(e);
        PhoneSmsCodeView view = getView();
        if (view != null) {
            view.hideLoading();
            view.onSubmitFailed(e.getMessage() == null ? "" : e.getMessage());
        }
    }
}

/*
 * Wires up passport login when the application is created. One PassportClientProvider is shared by
 * the Retrofit manager, one-key login and the profile manager. The Passport object then gets a
 * logger and an InitConfig, PassportHelper gets a login callback with that callback's config and
 * Gson builder, and passport.init() runs only after these fields are set. InitConfig answers the
 * library's questions by reading app-wide static state each time a getter is called.
 */
package com.kwai.dracarys.init.module;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.base.BaseAppContext;
import com.kwai.dracarys.passport.PassportClientProvider;
import com.kwai.dracarys.passport.login.onekey.OneKeyLoginManager;
import com.kwai.dracarys.passport.profile.PassportProfileManager;
import com.kwai.dracarys.passport.profile.model.LoginPhoneExtra;
import com.kwai.middleware.login.base.LoginCallback;
import com.kwai.dracarys.passport.PassportHelper;
import com.kwai.middleware.login.model.LoginAccount;
import com.kwai.middleware.login.model.LoginInfo;
import com.kwai.middleware.login.model.LoginInfoTypeAdapter;
import com.kwai.middleware.login.model.UserProfile;
import com.velbeno.passport.DefaultPassportUrlConfig;
import com.velbeno.passport.Passport;
import com.velbeno.passport.PassportInitConfig;
import com.velbeno.passport.PassportLoginCallback;
import com.velbeno.passport.PassportUrlConfig;
import com.velbeno.passport.api.PassportLoggerImpl;
import com.velbeno.passport.api.PassportRetrofitManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 登录模块初始化
 */
public final class PassportInitModule extends InitModule {

  @Override
  public void onApplicationCreate(@Nullable Application application) {

    // One provider instance feeds all three consumers below, so they use the same client.
    PassportClientProvider clientProvider = new PassportClientProvider();

    //登录PassportClient
    PassportRetrofitManager.getInstance().client = clientProvider;

    //一键登录
    OneKeyLoginManager.setInitConfig(clientProvider);

    PassportProfileManager.setInitConfig(clientProvider);

    Passport passport = Passport.getInstance();

    Passport.getInstance().logger = new PassportLoggerImpl();
    passport.initConfig = new InitConfig();
    PassportHelper passportHelper = PassportHelper.getInstance();
    // The callback wraps this passport instance, and PassportHelper takes its config and Gson
    // builder from it.
    LoginCallback loginCallback = new PassportLoginCallback(passport);
    passportHelper.loginCallback = loginCallback;
    passportHelper.config = loginCallback.getConfig();
    passportHelper.gsonBuilder = loginCallback.getGson();
    // initConfig must already be set here, since its Gson builder is read from it.
    passport.gsonBuilder = passport.initConfig.getGson();
    // Initialization comes last, after the logger, initConfig and gsonBuilder are set.
    passport.init();
  }

  /**
   * Values come from BaseAppContext and KwaiApp at the moment each getter is called.
   */
  static final class InitConfig implements PassportInitConfig {

    @NotNull
    @Override
    public Context getContext() {
      return KwaiApp.getAppContext();
    }

    @NotNull
    @Override
    public String getDeviceID() {
      return BaseAppContext.DEVICE_ID;
    }

    @NotNull
    @Override
    public PassportUrlConfig getUrlConfig() {
      // Default URL settings, with only the path prefix changed.
      return new DefaultPassportUrlConfig() {
        @NotNull
        @Override
        public String getUrlPathPrefix() {
          // With an app name of "x", the prefix is "/pass/x".
          return "/pass/" + BaseAppContext.APP_NAME;
        }
      };
    }

    @NotNull
    @Override
    public Class<? extends UserProfile> getUserProfileClass() {
      // Profiles are parsed as LoginPhoneExtra.
      return LoginPhoneExtra.class;
    }

    @Override
    public boolean hasLoginInfo() {
      // Counts as logged in only when an account stored under the service id exists and has both a
      // non-empty user id and a non-empty token; a null account gives false.
      LoginAccount loginAccount = Passport.getInstance().getAccount(getLoginServiceID());
      return loginAccount != null
          && !TextUtils.isEmpty(loginAccount.getUserId())
          && !TextUtils.isEmpty(loginAccount.getToken());
    }

    @Override
    public GsonBuilder getGson() {
      // Each call builds a new builder whose LoginInfo adapter is tied to the service id; HTML
      // escaping is off, so characters such as < and = are written as-is.
      return new GsonBuilder()
          .registerTypeAdapter(LoginInfo.class, new LoginInfoTypeAdapter(getLoginServiceID()))
          .disableHtmlEscaping();
    }

    @NotNull
    @Override
    public String getLoginServiceID() {
      // The same id is used by hasLoginInfo and by the LoginInfo adapter.
      return "dracarys.api";
    }

    @Override
    public String getRedirectUrl() {
      // No redirect URL is supplied.
      return null;
    }

    @Override
    public int getNotLoginErrorCode() {
      return -401;
    }

    @Override
    public int getLogLevel() {
      return 1;
    }

    @Override
    public int getRetryCount() {
      return 3;
    }
  }
}

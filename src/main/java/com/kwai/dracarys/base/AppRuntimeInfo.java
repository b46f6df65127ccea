package com.kwai.dracarys.base;

import com.kwai.dracarys.KwaiApp;
import com.velbeno.runtime.RuntimeInfo;

import java.util.Locale;

/**
 * The app, device and user facts the web cookies carry (KwaiRuntime), read when asked: the env
 * facts the AppEnv module wrote, and the signed-in user with its token. The app has no location,
 * hotfix or client key, so those stay empty.
 */
public final class AppRuntimeInfo implements RuntimeInfo {
  @Override
  public String getUserId() {
    return KwaiApp.currentUser.userId;
  }

  @Override
  public String getVersion() {
    return BaseAppContext.VERSION;
  }

  @Override
  public String getRelease() {
    return BaseAppContext.RELEASE;
  }

  @Override
  public String getChannel() {
    return BaseAppContext.CHANNEL;
  }

  @Override
  public String getOriginChannel() {
    return BaseAppContext.CHANNEL;
  }

  @Override
  public String getDeviceID() {
    return BaseAppContext.DEVICE_ID;
  }

  @Override
  public String getManufacturer() {
    return BaseAppContext.DEVICE_MODEL;
  }

  @Override
  public String getApp() {
    return BaseAppContext.APP_NAME;
  }

  @Override
  public String getCountryIso() {
    return Locale.getDefault().getCountry();
  }

  @Override
  public String getAppVersion() {
    return BaseAppContext.VERSION;
  }

  @Override
  public String getLatitude() {
    return "";
  }

  @Override
  public String getLongitude() {
    return "";
  }

  @Override
  public String getHotfixVersion() {
    return "";
  }

  @Override
  public String getLanguage() {
    return Locale.getDefault().getLanguage();
  }

  @Override
  public String getClientKey() {
    return "";
  }

  @Override
  public String getToken() {
    return KwaiApp.currentUser.getToken();
  }

  @Override
  public String getClientSalt() {
    return KwaiApp.currentUser.getTokenSecurity();
  }

  @Override
  public boolean isLoggedIn() {
    return KwaiApp.currentUser.isLogin();
  }
}

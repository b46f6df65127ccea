package com.velbeno.runtime;

/** App, device and user facts for web cookies; the app provides them (KwaiRuntime.init). */
public interface RuntimeInfo {
  String getUserId();

  String getVersion();

  String getRelease();

  String getChannel();

  String getOriginChannel();

  String getDeviceID();

  String getManufacturer();

  String getApp();

  String getCountryIso();

  String getAppVersion();

  String getLatitude();

  String getLongitude();

  String getHotfixVersion();

  String getLanguage();

  String getClientKey();

  String getToken();

  String getClientSalt();

  boolean isLoggedIn();
}

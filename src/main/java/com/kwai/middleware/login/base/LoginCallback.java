package com.kwai.middleware.login.base;

import com.google.gson.GsonBuilder;
import com.kwai.middleware.login.model.LoginAccount;
import com.velbeno.passport.PassportInitConfig;

/**
 * What the login helper needs from the app's passport: its config and Gson, and where the account
 * of a login, a token refresh or a logout (null) goes.
 */
public interface LoginCallback {
  PassportInitConfig getConfig();

  GsonBuilder getGson();

  void onAccountChanged(String serviceId, LoginAccount account);
}

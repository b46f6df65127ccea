package com.velbeno.passport;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.kwai.middleware.login.model.UserProfile;

/**
 * What the app tells the passport: its context, device, server paths and login service.
 */
public interface PassportInitConfig {
    Context getContext();

    String getDeviceID();

    PassportUrlConfig getUrlConfig();

    Class<? extends UserProfile> getUserProfileClass();

    boolean hasLoginInfo();

    GsonBuilder getGson();

    String getLoginServiceID();

    String getRedirectUrl();

    int getNotLoginErrorCode();

    int getLogLevel();

    int getRetryCount();
}

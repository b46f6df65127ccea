package com.velbeno.passport;

import com.google.gson.GsonBuilder;
import com.kwai.middleware.login.base.LoginCallback;
import com.kwai.middleware.login.model.LoginAccount;

/**
 * Joins the middleware's login helper to the passport: its config and Gson, and the accounts it
 * signs in or out.
 */
public final class PassportLoginCallback implements LoginCallback {
    private final Passport passport;

    public PassportLoginCallback(Passport passport) {
        this.passport = passport;
    }

    @Override
    public PassportInitConfig getConfig() {
        return passport.initConfig;
    }

    @Override
    public GsonBuilder getGson() {
        return passport.initConfig.getGson();
    }

    @Override
    public void onAccountChanged(String serviceId, LoginAccount account) {
        passport.saveAccount(serviceId, account);
    }
}

/*
 * Holds the signed-in account of each login service in memory and mirrors the whole map as JSON in
 * the "passport" preferences. The public fields must be set before init() or any save, because
 * prefs(), the JSON conversion and the log read them. init() reloads the map from storage, and
 * both init() and saveAccount() push the configured login service's token into the session store.
 * All account access is synchronized on the single instance.
 */
package com.velbeno.passport;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.kwai.middleware.login.model.LoginAccount;
import com.velbeno.passport.api.PassportLoggerImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in accounts, one per login service id, kept in the app's preferences "passport".
 * {@link #init()} loads them once initConfig, logger and gsonBuilder are set.
 */
public final class Passport {
    private static final Passport INSTANCE = new Passport();
    private static final String KEY_ACCOUNTS = "accounts";
    public PassportInitConfig initConfig;
    public PassportLoggerImpl logger;
    public GsonBuilder gsonBuilder;
    private final Map<String, LoginAccount> accounts = new HashMap<>();

    public static Passport getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        String json = prefs().getString(KEY_ACCOUNTS, null);
        // The map is cleared first, so calling init() again reloads instead of merging; with
        // nothing stored it stays empty.
        accounts.clear();
        if (json != null) {
            Map<String, LoginAccount> stored = gsonBuilder.create().fromJson(json, new TypeToken<Map<String, LoginAccount>>() {}.getType());
            if (stored != null) {
                accounts.putAll(stored);
            }
        }
        LoginAccount account = accounts.get(initConfig.getLoginServiceID());
        // With no account for the configured service, the token is set to null.
        PassportManager.getInstance().getSessionStore().setToken(account == null ? null : account.getToken());
        logger.log(1, "passport init, accounts: " + accounts.size());
    }

    public synchronized LoginAccount getAccount(String serviceId) {
        return accounts.get(serviceId);
    }

    /** Stores the account of a sign-in (null signs the service out) and updates the session. */
    public synchronized void saveAccount(String serviceId, LoginAccount account) {
        if (account == null) {
            accounts.remove(serviceId);
        } else {
            accounts.put(serviceId, account);
        }
        // Only the configured service's account moves the session token; the others are just
        // stored.
        if (serviceId.equals(initConfig.getLoginServiceID())) {
            PassportManager.getInstance().getSessionStore().setToken(account == null ? null : account.getToken());
        }
        // The full map is rewritten on each save, and apply() writes it to disk in the background.
        prefs().edit().putString(KEY_ACCOUNTS, gsonBuilder.create().toJson(accounts)).apply();
    }

    private SharedPreferences prefs() {
        return initConfig.getContext().getSharedPreferences("passport", Context.MODE_PRIVATE);
    }
}

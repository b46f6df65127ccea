/*
 * Builds the passport service once, on the client the app puts in client, and hands the same
 * instance to every later caller.
 */
package com.velbeno.passport.api;

import com.velbeno.passport.retrofit.PassportRetrofitInitConfig;
import com.velbeno.retrofit.RetrofitFactory;

/**
 * The passport service on the client the app hands in ({@link #client}).
 */
public final class PassportRetrofitManager {
    private static final PassportRetrofitManager INSTANCE = new PassportRetrofitManager();
    public PassportRetrofitInitConfig client;
    private PassportService service;

    public static PassportRetrofitManager getInstance() {
        return INSTANCE;
    }

    public synchronized PassportService getPassportService() {
        // client must be set before the first call; because the service is cached, replacing
        // client afterwards has no effect.
        if (service == null) {
            service = RetrofitFactory.create(client.getRetrofitConfig(), PassportService.class);
        }
        return service;
    }

    public PassportService getApi() {
        return getPassportService();
    }
}

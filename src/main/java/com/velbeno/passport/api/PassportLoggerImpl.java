package com.velbeno.passport.api;

import android.util.Log;

import com.velbeno.passport.Passport;

/**
 * Passport log lines at or above the configured level go to logcat, tag "Passport".
 */
public class PassportLoggerImpl {
    public void log(int level, String message) {
        Passport passport = Passport.getInstance();
        if (passport.initConfig == null || level >= passport.initConfig.getLogLevel()) {
            Log.i("Passport", message);
        }
    }
}

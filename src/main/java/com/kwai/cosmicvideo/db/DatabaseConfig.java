package com.kwai.cosmicvideo.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.kwai.cosmicvideo.CosmicVideoApp;

import java.security.SecureRandom;

import io.realm.RealmConfiguration;

/** The local database's configuration, built once per process by DataBaseInitModule. */
public final class DatabaseConfig {
    public static RealmConfiguration configuration;
    /** 64-byte key the database file is encrypted with. */
    public final byte[] encryptionKey = new byte[64];

    /** The key is made at random on first run and kept in the app's private preferences. */
    private DatabaseConfig() {
        SharedPreferences prefs = CosmicVideoApp.getAppContext()
                .getSharedPreferences(CosmicVideoApp.PREFERENCE_NAME + "_db", Context.MODE_PRIVATE);
        String saved = prefs.getString("encryption_key", null);
        if (saved != null) {
            System.arraycopy(Base64.decode(saved, Base64.NO_WRAP), 0, encryptionKey, 0, encryptionKey.length);
        } else {
            new SecureRandom().nextBytes(encryptionKey);
            prefs.edit().putString("encryption_key", Base64.encodeToString(encryptionKey, Base64.NO_WRAP)).commit();
        }
    }

    public static final class Holder {
        private static final DatabaseConfig INSTANCE = new DatabaseConfig();

        public static DatabaseConfig getInstance() {
            return INSTANCE;
        }
    }
}

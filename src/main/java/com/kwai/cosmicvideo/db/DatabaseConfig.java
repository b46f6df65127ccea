package com.kwai.cosmicvideo.db;

import io.realm.RealmConfiguration;

/** The local database's configuration, built once per process by DataBaseInitModule. */
public final class DatabaseConfig {
    public static RealmConfiguration configuration;
    /** 64-byte key the database file is encrypted with. */
    public final byte[] encryptionKey = new byte[64];

    private DatabaseConfig() {
        byte[] seed = "cosmicVideo.realm".getBytes();
        for (int i = 0; i < encryptionKey.length; i++) {
            encryptionKey[i] = seed[i % seed.length];
        }
    }

    public static final class Holder {
        private static final DatabaseConfig INSTANCE = new DatabaseConfig();

        public static DatabaseConfig getInstance() {
            return INSTANCE;
        }
    }
}

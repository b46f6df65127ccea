/*
 * Keeps one process-wide session store that holds the signed-in service token, its sign-in time
 * and a string map of extras. Store methods lock on the store itself, so PassportTicket can read
 * token and time as one consistent pair by holding that lock. clearSession puts the store back in
 * the signed-out state.
 */
package com.velbeno.passport;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the signed-in session: its service token and extras.
 */
public final class PassportManager {
    private static final PassportManager INSTANCE = new PassportManager();
    private final SessionStore sessionStore = new SessionStore();

    public static PassportManager getInstance() {
        return INSTANCE;
    }

    public SessionStore getSessionStore() {
        return sessionStore;
    }

    /** Forgets the session: token, sign-in time and extras. */
    public void clearSession() {
        sessionStore.setToken(null);
        sessionStore.setExtras(new HashMap<>());
    }

    public static final class SessionStore {
        private String token = "";
        private long loginTime;
        private Map<String, String> extras = new HashMap<>();

        public synchronized String getToken() {
            return token;
        }

        public synchronized long getLoginTime() {
            return loginTime;
        }

        /** The service token of a new sign-in; null signs out. */
        public synchronized void setToken(String token) {
            // Null is stored as "", so getToken never returns null; any non-null token, even "",
            // stamps the current time, which PassportTicket sends as its 8 meta bytes.
            this.token = token == null ? "" : token;
            this.loginTime = token == null ? 0 : System.currentTimeMillis();
        }

        public synchronized Map<String, String> getExtras() {
            return new HashMap<>(extras);
        }

        /**
         * Copies the map, so later changes by the caller do not reach the store; a null map
         * throws.
         */
        public synchronized void setExtras(Map<String, String> extras) {
            this.extras = new HashMap<>(extras);
        }
    }
}

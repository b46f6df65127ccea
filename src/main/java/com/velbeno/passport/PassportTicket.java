package com.velbeno.passport;

import java.nio.ByteBuffer;

/**
 * The session part of a request signature: the service token as text ("" when signed out), and
 * 8 meta bytes, the sign-in time in milliseconds, big-endian.
 */
public final class PassportTicket {
    private final String token;
    private final long loginTime;

    private PassportTicket(String token, long loginTime) {
        this.token = token;
        this.loginTime = loginTime;
    }

    /** The current session's ticket. */
    public static PassportTicket getInstance() {
        PassportManager.SessionStore store = PassportManager.getInstance().getSessionStore();
        synchronized (store) {
            return new PassportTicket(store.getToken(), store.getLoginTime());
        }
    }

    public byte[] getMetaBytes() {
        return ByteBuffer.allocate(8).putLong(loginTime).array();
    }

    @Override
    public String toString() {
        return token;
    }
}

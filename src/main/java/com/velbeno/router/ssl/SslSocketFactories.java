package com.velbeno.router.ssl;

import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * The socket factories of https connections: the platform's for any host, and one of its own TLS
 * context (system trust, own sessions) for the hosts a route lists as SSL hosts.
 */
public final class SslSocketFactories {
    private static SSLSocketFactory sSslHostFactory;

    private SslSocketFactories() {
    }

    public static synchronized SSLSocketFactory sslHostFactory() {
        if (sSslHostFactory == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, null, null);
                sSslHostFactory = context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                return defaultHostFactory();
            }
        }
        return sSslHostFactory;
    }

    public static SSLSocketFactory defaultHostFactory() {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }
}

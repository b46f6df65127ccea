package com.kwai.yoda.util;

/**
 * Debug trace points of the Yoda web container; release builds log nothing, so the calls carry
 * no arguments.
 */
public final class YodaLogger {
    private YodaLogger() {
    }

    public static void log() {
    }

    public static void debug() {
    }

    public static void info() {
    }

    public static void logEvent() {
    }

    public static void logBridgeInvoke() {
    }

    public static void logInjectRetry() {
    }

    public static void logQueryParam() {
    }

    public static void logUpdate() {
    }

    public static void logUrlFilter() {
    }

    public static void logNetworkChange() {
    }
}

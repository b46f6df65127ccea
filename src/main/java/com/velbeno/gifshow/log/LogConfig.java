package com.velbeno.gifshow.log;

/**
 * What LogManager needs from the app. Each getter is read when it is used, so later changes show.
 */
public interface LogConfig {
    String getChannel();

    String getVersionName();

    int getVersionCode();

    String getDeviceInfo();

    /** The user id, or null when logged out. */
    String getUserId();

    int getFreeMemoryMb();

    String getAppName();

    String getDatabaseName();

    LogHandler getLogHandler();

    /** Milliseconds between two uploads. */
    long getLogInterval();
}

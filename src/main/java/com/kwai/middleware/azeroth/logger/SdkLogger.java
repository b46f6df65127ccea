package com.kwai.middleware.azeroth.logger;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Where the middleware SDKs send their stat events and errors; the app sets one on Azeroth.
 */
public interface SdkLogger {
    void logStat(@NonNull String type, String content);

    void logExceptionStat(@NonNull String content);

    void logStat(String event, JsonObject params);

    void logStat(String event, Map<String, String> params);

    void logEvent(String tag, String event);

    void logException(Throwable e);

    void logThrowable(Throwable thr);
}

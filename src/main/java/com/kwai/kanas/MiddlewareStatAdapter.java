/*
 * Routes the middleware's StatLogger calls to the Kanas singleton. The three custom stat overloads
 * pass their arguments through unchanged, and stack traces are logged as exception events with
 * type 2.
 */
package com.kwai.kanas;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.JsonObject;
import com.kwai.middleware.StatLogger;

import java.util.Map;

final class MiddlewareStatAdapter implements StatLogger {
  @Override
  public final void addCustomStatEvent(@NonNull String type, @NonNull JsonObject params) {
    Kanas.get().addCustomStatEvent(type, params);
  }

  @Override
  public final void addCustomStatEvent(@NonNull String type, @NonNull Map<String, String> params) {
    Kanas.get().addCustomStatEvent(type, params);
  }

  @Override
  public final void addCustomStatEvent(@NonNull String type, @NonNull String messageJson) {
    Kanas.get().addCustomStatEvent(type, messageJson);
  }

  @Override
  public final void logStackTrace(@NonNull String stackTrace) {
    Kanas.get().addExceptionEvent(stackTrace, 2);
  }

  @Override
  public final void logException(Throwable e) {
    // Converts the throwable to text and reuses logStackTrace, so both paths record the same event
    // type.
    logStackTrace(Log.getStackTraceString(e));
  }
}

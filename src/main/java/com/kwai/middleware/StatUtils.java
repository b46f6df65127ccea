/*
 * Turns event data into strings before passing it to a StatLogger. A JsonObject goes through
 * toString, a Map through a new Gson's toJson, and a Throwable through Log.getStackTraceString
 * into logStackTrace.
 */
package com.kwai.middleware;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

public abstract class StatUtils {

    private static void addJsonEvent(@NonNull StatLogger statLogger, @NonNull String actionName, 
                                     final JsonObject jsonObj) {
        statLogger.addCustomStatEvent(actionName, jsonObj.toString());
    }
    
    private static void addMapEvent(@NonNull StatLogger statLogger, @NonNull String actionName, 
                                    final Map data) {
        statLogger.addCustomStatEvent(actionName, new Gson().toJson(data));
    }

    private static void addException(@NonNull StatLogger statLogger, final Throwable exception) {
        statLogger.logStackTrace(Log.getStackTraceString(exception));
    }
}

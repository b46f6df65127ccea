package com.kwai.kanas.interfaces;

import android.util.Log;

/**
 * Receives the SDK's own errors. The default writes them to the system log.
 */
public interface KanasLogger {
  default void logErrors(Throwable throwable) {
    Log.e("Kanas", "", throwable);
  }
}

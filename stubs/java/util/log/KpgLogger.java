// Stand-in for the KPG image SDK's logger (util.log): formats and writes to the Android log.
package util.log;

import android.util.Log;

public final class KpgLogger {
  private static final String TAG = "KpgLogger";

  private KpgLogger() {}

  public static void logDebug(String format, Object... args) {
    Log.d(TAG, String.format(format, args));
  }

  public static void logInfo(String format, Object... args) {
    Log.i(TAG, String.format(format, args));
  }
}

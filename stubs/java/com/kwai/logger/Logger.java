// Stand-in for the maker's log SDK (com.kwai.logger), not served by any registry; written from its
// callers. Logs go to logcat and, when the config asks, are appended on one background thread to
// "<name>-<start ms>.log" files in the config's folder, a new file each rotateInterval.
package com.kwai.logger;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Logger {
  private static final int DEBUG = 2;
  private static final int INFO = 4;
  private static final int ERROR = 16;
  private static LogConfig sConfig;
  private static ExecutorService sWriter;
  private static long sFileStart;
  private static File sFile;

  private Logger() {
  }

  public static synchronized void init(Context context, LogConfig config) {
    sConfig = config;
    if (config.enableFileLog && sWriter == null) {
      sWriter = Executors.newSingleThreadExecutor(r -> new Thread(r, "kwai-logger"));
    }
  }

  public static void d(String tag, String msg) {
    log(DEBUG, "D", tag, msg, null);
  }

  public static void i(String tag, String msg) {
    log(INFO, "I", tag, msg, null);
  }

  public static void e(String tag, String msg) {
    log(ERROR, "E", tag, msg, null);
  }

  public static void e(String tag, String msg, Throwable throwable) {
    log(ERROR, "E", tag, msg, throwable);
  }

  private static void log(int level, String letter, String tag, String msg, Throwable throwable) {
    LogConfig config = sConfig;
    if (config != null && (config.logLevel & level) == 0) {
      return;
    }
    Log.println(level == ERROR ? Log.ERROR : level == INFO ? Log.INFO : Log.DEBUG, tag,
        throwable == null ? msg : msg + '\n' + Log.getStackTraceString(throwable));
    if (config != null && config.enableFileLog && sWriter != null) {
      final long now = System.currentTimeMillis();
      final String line = now + " " + letter + "/" + tag + ": " + msg
          + (throwable == null ? "" : "\n" + Log.getStackTraceString(throwable)) + "\n";
      sWriter.execute(() -> write(config, now, line));
    }
  }

  private static void write(LogConfig config, long now, String line) {
    if (sFile == null || now - sFileStart >= config.rotateInterval) {
      File dir = new File(config.logDir);
      dir.mkdirs();
      sFileStart = now;
      sFile = new File(dir, config.name + "-" + now + ".log");
    }
    try (FileWriter writer = new FileWriter(sFile, true)) {
      writer.write(line);
    } catch (IOException ignored) {
      // a log line that cannot be written is dropped
    }
  }
}

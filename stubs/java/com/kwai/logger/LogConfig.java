// Stand-in for the maker's log SDK (com.kwai.logger), not served by any registry; written from its
// callers: which levels are logged and whether, and into which folder, logs are written to files.
package com.kwai.logger;

public class LogConfig {
  final String name;
  final String serviceId;
  final String logDir;
  /** One bit per level: 1 verbose, 2 debug, 4 info, 8 warn, 16 error, 32 assert. */
  public int logLevel = 63;
  public boolean enableFileLog;
  /** A new log file is started after this many ms. */
  public long rotateInterval = 60 * 60 * 1000L;

  public LogConfig(String name, String serviceId, String logDir) {
    this.name = name;
    this.serviceId = serviceId;
    this.logDir = logDir;
  }
}

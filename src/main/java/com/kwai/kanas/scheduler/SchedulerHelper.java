package com.kwai.kanas.scheduler;

import java.util.concurrent.TimeUnit;

public final class SchedulerHelper {

  private SchedulerHelper() {
  }

  /**
   * Delay of the first report of a new session.
   */
  public static long initialDelayMs() {
    return TimeUnit.SECONDS.toMillis(10);
  }
}

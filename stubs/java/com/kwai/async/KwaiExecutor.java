// Stand-in for the maker's async SDK (com.kwai.async), not served by any registry; written from its
// callers: background tasks on the SchedulerProvider.BACKGROUND threads.
package com.kwai.async;

import java.util.concurrent.Future;

public final class KwaiExecutor {
  private KwaiExecutor() {
  }

  public static Future<?> submit(Runnable task) {
    return SchedulerProvider.BACKGROUND.executor().submit(task);
  }

  public static void execute(Runnable task) {
    SchedulerProvider.BACKGROUND.execute(task);
  }
}

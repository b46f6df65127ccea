/*
 * Start posts a tick one period later; each tick runs the task and then reposts itself while
 * running is set, and stop clears that flag and removes the pending tick. All of it runs on the
 * main thread.
 */
package com.velbeno.utility;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main thread every period until stopped. */
public class RepeatTimer {
  private static final long DEFAULT_PERIOD_MS = 60;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable task;
  private final long periodMs;
  private boolean running;
  private final Runnable tick = new Runnable() {
    @Override
    public void run() {
      // If the task itself calls stop(), the repost below still happens, and this check turns that
      // extra tick into a no-op.
      if (running) {
        task.run();
        handler.postDelayed(this, periodMs);
      }
    }
  };

  public RepeatTimer(Runnable task) {
    this(task, DEFAULT_PERIOD_MS);
  }

  public RepeatTimer(Runnable task, long periodMs) {
    this.task = task;
    this.periodMs = periodMs;
  }

  public void start() {
    // Prevents a second start from posting a second, parallel chain of ticks.
    if (!running) {
      running = true;
      handler.postDelayed(tick, periodMs);
    }
  }

  public void stop() {
    running = false;
    handler.removeCallbacks(tick);
  }
}

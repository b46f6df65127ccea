package com.kwai.dracarys.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the main thread in steps of the interval, each tick measured from the start so
 * that late ticks do not add up.
 */
public abstract class PreciseCountdown {
  private final long millisInFuture;
  private final long interval;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private long endTime;
  private boolean running;

  public PreciseCountdown(long millisInFuture, long interval) {
    this.millisInFuture = millisInFuture;
    this.interval = interval;
  }

  public abstract void onTick(long timeLeft);

  public abstract void onFinished();

  public final void start() {
    dispose();
    running = true;
    endTime = SystemClock.elapsedRealtime() + millisInFuture;
    tick();
  }

  public final void dispose() {
    running = false;
    handler.removeCallbacksAndMessages(null);
  }

  private void tick() {
    if (!running) {
      return;
    }
    long left = endTime - SystemClock.elapsedRealtime();
    if (left <= 0) {
      running = false;
      onFinished();
      return;
    }
    onTick(left);
    long next = left % interval;
    handler.postDelayed(this::tick, next == 0 ? interval : next);
  }
}

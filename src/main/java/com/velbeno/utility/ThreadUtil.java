package com.velbeno.utility;

import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class ThreadUtil {
  private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
  private static final Random RANDOM = new Random();

  private ThreadUtil() {
  }

  /** Runs at once when called on the main thread, else posts to it. */
  public static void runOnUiThread(Runnable runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run();
    } else {
      MAIN_HANDLER.post(runnable);
    }
  }

  public static void postDelayed(Runnable runnable, long delayMs) {
    MAIN_HANDLER.postDelayed(runnable, delayMs);
  }

  public static void removeCallbacks(Runnable runnable) {
    MAIN_HANDLER.removeCallbacks(runnable);
  }

  /** A number in [0, bound). */
  public static long random(int bound) {
    return bound <= 0 ? 0 : RANDOM.nextInt(bound);
  }

  /**
   * For a pool's afterExecute: a task given to submit() keeps its exception in its Future, so it is
   * taken out of the finished Future and logged like one thrown by a plain Runnable.
   */
  public static void onAfterExecute(Runnable runnable, Throwable throwable) {
    if (throwable == null && runnable instanceof Future<?> && ((Future<?>) runnable).isDone()) {
      try {
        ((Future<?>) runnable).get();
      } catch (ExecutionException e) {
        throwable = e.getCause();
      } catch (Exception e) {
        // cancelled or interrupted: nothing failed
      }
    }
    if (throwable != null) {
      LogUtils.e("ThreadUtil", "background task failed", throwable);
    }
  }
}

package com.kwai.dracarys.init.module;

/**
 * Posted on the main thread with a long delay; when it runs it queues the work on the background
 * pool as a deferred task.
 */
final class LongDelayedSubmitRunnable implements Runnable {
  private final InitModule module;
  private final Runnable work;

  LongDelayedSubmitRunnable(InitModule module, Runnable work) {
    this.module = module;
    this.work = work;
  }

  @Override
  public void run() {
    InitModule.backgroundPool.submit(new DeferredBackgroundTask(work));
  }
}

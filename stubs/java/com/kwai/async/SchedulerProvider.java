// Stand-in for the maker's async SDK (com.kwai.async), not served by any registry; written from its
// callers: the app's RxJava schedulers, which are also Executors for plain tasks.
package com.kwai.async;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SchedulerProvider {
  public static final Scheduler MAIN = AndroidSchedulers.mainThread();
  /** Blocking work (disk, network): grows as needed. */
  public static final ExecutorScheduler IO = new ExecutorScheduler(new KwaiThreadPoolExecutor(
      0, Integer.MAX_VALUE, 30, TimeUnit.SECONDS, new SynchronousQueue<>(), factory("kwai-io")));
  public static final ExecutorScheduler NETWORK = IO;
  /** Short background work: a few threads, queued. */
  public static final ExecutorScheduler BACKGROUND = new ExecutorScheduler(new KwaiThreadPoolExecutor(
      4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), factory("kwai-background")));
  public static final ExecutorScheduler background = BACKGROUND;
  public static final ExecutorScheduler WORKER = BACKGROUND;
  public static final ExecutorScheduler worker = BACKGROUND;

  private SchedulerProvider() {
  }

  private static ThreadFactory factory(final String name) {
    final AtomicInteger count = new AtomicInteger();
    return r -> {
      Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
      thread.setDaemon(true);
      return thread;
    };
  }

  public static final class ExecutorScheduler extends Scheduler implements Executor {
    private final KwaiThreadPoolExecutor executor;
    private final Scheduler scheduler;

    ExecutorScheduler(KwaiThreadPoolExecutor executor) {
      executor.allowCoreThreadTimeOut(true);
      this.executor = executor;
      this.scheduler = Schedulers.from(executor);
    }

    @Override
    public Worker createWorker() {
      return scheduler.createWorker();
    }

    @Override
    public void execute(Runnable command) {
      executor.execute(command);
    }

    KwaiThreadPoolExecutor executor() {
      return executor;
    }
  }
}

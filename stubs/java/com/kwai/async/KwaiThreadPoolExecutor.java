// Stand-in for the maker's async SDK (com.kwai.async), not served by any registry; written from its
// callers: a ThreadPoolExecutor.
package com.kwai.async;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class KwaiThreadPoolExecutor extends ThreadPoolExecutor {
  public KwaiThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
      BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
  }
}

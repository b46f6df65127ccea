/*
 * Thread factory for executors that gives each new thread a readable, numbered name.
 */
package com.velbeno.utility.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names each thread prefix-N. */
public class NamedThreadFactory implements ThreadFactory {
  private final String prefix;
  private final AtomicInteger count = new AtomicInteger();

  public NamedThreadFactory(String prefix) {
    this.prefix = prefix;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    // incrementAndGet starts numbering at 1 and keeps numbers unique under concurrent creation:
    // prefix io gives io-1, io-2.
    return new Thread(runnable, prefix + "-" + count.incrementAndGet());
  }
}

package com.smile.inject.api;

import java.util.concurrent.CountDownLatch;

/**
 * Closed until open() is called once; block() waits for that.
 */
final class InitGate {
  private final CountDownLatch latch = new CountDownLatch(1);

  void open() {
    latch.countDown();
  }

  void block() {
    try {
      latch.await();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}

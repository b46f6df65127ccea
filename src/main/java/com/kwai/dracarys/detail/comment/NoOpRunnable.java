/*
 * Shared Runnable that does nothing, passed as the after-login action when no follow-up is needed.
 */
package com.kwai.dracarys.detail.comment;

final class NoOpRunnable implements Runnable {
  static final Runnable INSTANCE = new NoOpRunnable();

  private NoOpRunnable() {
  }

  @Override
  public void run() {
  }
}

/*
 * Another shared do-nothing Runnable, used as DeleteCommentAction's after-login callback.
 */
package com.kwai.dracarys.detail.comment;

final class NoOpRunnableHolder implements Runnable {
  static final Runnable INSTANCE = new NoOpRunnableHolder();

  private NoOpRunnableHolder() {
  }

  @Override
  public void run() {
  }
}

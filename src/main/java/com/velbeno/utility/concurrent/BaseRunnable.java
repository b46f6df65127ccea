package com.velbeno.utility.concurrent;

/** A Runnable whose work is doRun(). */
public abstract class BaseRunnable implements Runnable {
  @Override
  public final void run() {
    doRun();
  }

  protected abstract void doRun();
}

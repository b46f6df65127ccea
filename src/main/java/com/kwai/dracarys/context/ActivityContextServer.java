package com.kwai.dracarys.context;

/**
 * Holds the app's one ActivityContext.
 */
public final class ActivityContextServer {
  private final ActivityContext server = new ActivityContext();

  public ActivityContext getServer() {
    return server;
  }
}

package com.velbeno.storage;

/** Where the storage library reports its events (category, event); set by the app. */
public final class EventLogRegistry {
  public static EventSink sink;

  private EventLogRegistry() {
  }

  public interface EventSink {
    void logEvent(String category, String event);
  }
}

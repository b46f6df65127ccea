package com.velbeno.gifshow.push.api;

/**
 * Told when a push step fails.
 */
public interface PushErrorHandler {
  void handle();
}

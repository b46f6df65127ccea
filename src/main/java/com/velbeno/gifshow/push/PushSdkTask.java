/*
 * Starts each registered provider whose channel the config supports and whose service is
 * available, using the context the config gives for that channel; a failure in one provider goes
 * to the error handler and the rest still run.
 */
package com.velbeno.gifshow.push;

import android.content.Context;

import com.velbeno.gifshow.push.api.PushCallback;

import java.util.ArrayList;
import java.util.Map;

/**
 * Runs on the push thread at start: each supported provider checks its service and starts it.
 */
public final class PushSdkTask implements Runnable {
  private final PushManager manager;

  public PushSdkTask(PushManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    // Iterates over a copy, so providers registered while the loop runs cannot cause a
    // ConcurrentModificationException.
    for (Map.Entry<PushChannel, PushCallback> entry : new ArrayList<>(manager.providers.entrySet())) {
      if (!manager.config.isChannelSupported(entry.getKey())) {
        continue;
      }
      Context context = manager.config.getContextForChannel(entry.getKey());
      try {
        if (entry.getValue().isAvailable(context)) {
          entry.getValue().onInit(context);
        }
      } catch (RuntimeException e) {
        manager.getErrorHandler().handle();
      }
    }
  }
}

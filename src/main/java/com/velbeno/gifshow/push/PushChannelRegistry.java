package com.velbeno.gifshow.push;

import com.velbeno.gifshow.push.api.PushCallback;

/**
 * Vendor providers register here; PushManager registers each supported one with its service.
 */
public final class PushChannelRegistry {
  private PushChannelRegistry() {}

  public static void register(PushChannel channel, PushCallback provider) {
    PushManager.getInstance().providers.put(channel, provider);
  }
}

package com.velbeno.gifshow.push.api;

import com.velbeno.gifshow.push.PushChannel;

/**
 * Told of each vendor token and of the result of binding it to the push server.
 */
public interface PushRegisterCallback {
  void onRegisterSuccess(PushChannel channel, String token);

  void onRegisterFail(PushChannel channel, String message);

  /** Returns true when the app keeps the token itself, so it is not bound to the push server. */
  boolean onTokenReceived(PushChannel channel, String token);
}

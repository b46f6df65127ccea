package com.velbeno.gifshow.push.api;

import android.content.Context;

/**
 * One vendor push service: checks it can run, registers for a token and switches notifications.
 */
public interface PushCallback {
  boolean isAvailable(Context context);

  void onInit(Context context);

  void register(Context context);

  void setReceiveNotifyEnabled(boolean enabled);

  void unregister();
}

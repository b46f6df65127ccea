package com.velbeno.gifshow.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Holds the binding to PushSdkService from API 26 on, where a background start is refused; the
 * system binds it again by itself when its process went away.
 */
public final class PushServiceConnection implements ServiceConnection {
  private final PushManager manager;
  private final Context context;

  public PushServiceConnection(PushManager manager, Context context) {
    this.manager = manager;
    this.context = context;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {}

  @Override
  public void onServiceDisconnected(ComponentName name) {}
}

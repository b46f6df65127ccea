// Stand-in for Huawei Mobile Services (HMS push 2.x), written from the app's calls: a client that
// connects to the (always present) services on the main looper and tells its callbacks.
package com.huawei.hms.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class HuaweiApiClient {
  public interface ConnectionCallbacks {
    void onConnected();

    void onConnectionSuspended(int cause);
  }

  public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
  }

  private final Context context;
  private final List<ConnectionCallbacks> callbacks;
  private boolean connecting;
  private boolean connected;

  HuaweiApiClient(Context context, List<ConnectionCallbacks> callbacks) {
    this.context = context;
    this.callbacks = callbacks;
  }

  public Context getContext() {
    return context;
  }

  public void connect() {
    if (connecting || connected) {
      return;
    }
    connecting = true;
    new Handler(Looper.getMainLooper()).post(() -> {
      connecting = false;
      connected = true;
      for (ConnectionCallbacks callback : callbacks) {
        callback.onConnected();
      }
    });
  }

  public void disconnect() {
    connecting = false;
    connected = false;
  }

  public boolean isConnected() {
    return connected;
  }

  public boolean isConnecting() {
    return connecting;
  }

  public static class Builder {
    private final Context context;
    private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

    public Builder(Context context) {
      this.context = context.getApplicationContext();
    }

    public Builder addApi(Object api) {
      return this;
    }

    public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
      callbacks.add(callback);
      return this;
    }

    /**
     * This stub drops the listener, and its connect never fails; HMS reports a failed connection
     * to this listener.
     */
    public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
      return this;
    }

    public HuaweiApiClient build() {
      return new HuaweiApiClient(context, callbacks);
    }
  }
}

/*
 * Creates the HMS client once and reuses it. register asks for a token at once when the client is
 * connected; otherwise it connects and asks when the connection opens. unregister drops the
 * client, so the next register builds a new one.
 */
package com.velbeno.gifshow.push.huawei;

import android.content.Context;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.velbeno.gifshow.push.PushManager;

/**
 * Holds the HMS client: once it is connected the token is asked for, and HMS hands it to
 * HuaweiPushReceiver.
 */
public final class HuaweiPushManager {
  public static HuaweiApiClient sClient;

  private HuaweiPushManager() {}

  public static void register(Context context) {
    if (sClient == null) {
      sClient = new HuaweiApiClient.Builder(context)
          .addApi(HuaweiPush.PUSH_API)
          .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected() {
              HuaweiPush.HuaweiPushApi.getToken(sClient);
            }

            @Override
            public void onConnectionSuspended(int cause) {
              // Reconnecting leads back to onConnected, which requests the token again.
              sClient.connect();
            }
          })
          .addOnConnectionFailedListener(result -> PushManager.getInstance().getErrorHandler().handle())
          .build();
    }
    if (sClient.isConnected()) {
      HuaweiPush.HuaweiPushApi.getToken(sClient);
    } else {
      sClient.connect();
    }
  }

  public static void unregister() {
    if (sClient != null) {
      sClient.disconnect();
      sClient = null;
    }
  }
}

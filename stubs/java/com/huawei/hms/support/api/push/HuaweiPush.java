// Stand-in for HMS push 2.x, written from the app's calls: getToken hands a token to the app's
// PushReceiver by the REGISTRATION broadcast, as the HMS service does.
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class HuaweiPush {
  public static final Object PUSH_API = new Object();
  public static final PushApi HuaweiPushApi = new PushApi();

  private HuaweiPush() {}

  public static final class PushApi {
    private boolean receiveNotify = true;

    public void getToken(HuaweiApiClient client) {
      Context context = client.getContext();
      String token = "hms-" + UUID.nameUUIDFromBytes(context.getPackageName().getBytes(StandardCharsets.UTF_8));
      Intent intent = new Intent(PushReceiver.ACTION_REGISTRATION)
          .setPackage(context.getPackageName())
          .putExtra(PushReceiver.EXTRA_DEVICE_TOKEN, token.getBytes(StandardCharsets.UTF_8));
      PushReceiver.deliver(context, intent);
    }

    public void enableReceiveNotifyMsg(HuaweiApiClient client, boolean enabled) {
      receiveNotify = enabled;
    }
  }
}

// Stand-in for the Xiaomi push SDK (MiPush), written from the app's calls: registerPush hands a
// regId back to the app's PushMessageReceiver by broadcast, as the MiPush service does.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class MiPushClient {
  public static final String COMMAND_REGISTER = "register";
  private static boolean sPushEnabled = true;

  private MiPushClient() {}

  public static void registerPush(Context context, String appId, String appKey) {
    String regId = "mi-" + UUID.nameUUIDFromBytes(
        (context.getPackageName() + ":" + appId).getBytes(StandardCharsets.UTF_8));
    PushMessageReceiver.deliver(context, new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
        .setPackage(context.getPackageName())
        .putExtra(PushMessageReceiver.EXTRA_COMMAND, COMMAND_REGISTER)
        .putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 0L)
        .putExtra(PushMessageReceiver.EXTRA_ARGUMENT, regId));
  }

  public static void unregisterPush(Context context) {
    sPushEnabled = false;
  }

  public static void enablePush(Context context) {
    sPushEnabled = true;
  }

  public static void disablePush(Context context) {
    sPushEnabled = false;
  }
}

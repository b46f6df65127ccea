// Stand-in for HMS push 2.x's receiver base, written from the app's use: it turns the HMS
// broadcasts into onToken, onPushMsg, onEvent and onPushState.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class PushReceiver extends BroadcastReceiver {
  public static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
  public static final String ACTION_RECEIVE = "com.huawei.android.push.intent.RECEIVE";
  public static final String ACTION_EVENT = "com.huawei.intent.action.PUSH";
  public static final String ACTION_STATE = "com.huawei.intent.action.PUSH_STATE";
  public static final String EXTRA_DEVICE_TOKEN = "device_token";
  public static final String EXTRA_MESSAGE = "msg_data";
  public static final String EXTRA_STATE = "push_state";

  public enum Event {
    NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
  }

  /**
   * Delivers an HMS broadcast as the push service does: to the app's declared receivers, or to
   * the ones it registered at run time when it declares none.
   */
  static void deliver(Context context, Intent intent) {
    List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
    if (receivers == null || receivers.isEmpty()) {
      context.sendBroadcast(intent);
      return;
    }
    Handler main = new Handler(Looper.getMainLooper());
    for (ResolveInfo info : receivers) {
      main.post(() -> {
        try {
          ((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(context, intent);
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException(e);
        }
      });
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
    String action = String.valueOf(intent.getAction());
    switch (action) {
      case ACTION_REGISTRATION:
        byte[] token = intent.getByteArrayExtra(EXTRA_DEVICE_TOKEN);
        onToken(context, token == null ? null : new String(token, StandardCharsets.UTF_8), extras);
        break;
      case ACTION_RECEIVE:
        onPushMsg(context, intent.getByteArrayExtra(EXTRA_MESSAGE), extras);
        break;
      case ACTION_EVENT:
        // Every PUSH broadcast comes out as NOTIFICATION_OPENED in this stub, whereas HMS passes
        // the event the broadcast names, such as a button click.
        onEvent(context, Event.NOTIFICATION_OPENED, extras);
        break;
      case ACTION_STATE:
        onPushState(context, intent.getBooleanExtra(EXTRA_STATE, false));
        break;
      default:
    }
  }

  public void onToken(Context context, String token, Bundle extras) {}

  public boolean onPushMsg(Context context, byte[] message, Bundle extras) {
    return false;
  }

  public void onEvent(Context context, Event event, Bundle extras) {}

  public void onPushState(Context context, boolean connected) {}
}

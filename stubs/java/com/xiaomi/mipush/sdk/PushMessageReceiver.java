// Stand-in for the Xiaomi push SDK (MiPush): the app's receiver base; it turns the MiPush
// broadcast into onReceiveRegisterResult.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
  public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
  static final String EXTRA_COMMAND = "command";
  static final String EXTRA_RESULT_CODE = "result_code";
  static final String EXTRA_ARGUMENT = "argument";

  /** Delivers a MiPush broadcast to the app's declared receivers, as the MiPush service does. */
  static void deliver(Context context, Intent intent) {
    List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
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
  public final void onReceive(Context context, Intent intent) {
    String argument = intent.getStringExtra(EXTRA_ARGUMENT);
    onReceiveRegisterResult(context, new MiPushCommandMessage(intent.getStringExtra(EXTRA_COMMAND),
        intent.getLongExtra(EXTRA_RESULT_CODE, -1L),
        argument == null ? Collections.emptyList() : Collections.singletonList(argument)));
  }

  public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {}
}

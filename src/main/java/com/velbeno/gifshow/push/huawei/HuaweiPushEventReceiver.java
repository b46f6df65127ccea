package com.velbeno.gifshow.push.huawei;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushGlobals;
import com.velbeno.gifshow.push.PushManager;

/**
 * Opens the message of a tapped HMS notification; HMS puts the message JSON in "pushMsg".
 */
public class HuaweiPushEventReceiver extends PushReceiver {
  @Override
  public void onEvent(Context context, Event event, Bundle extras) {
    String message = extras.getString("pushMsg");
    if (event == Event.NOTIFICATION_OPENED && message != null) {
      PushGlobals.dispatch(context, PushManager.getInstance().parseMessage(message),
          PushChannel.HUAWEI, true);
    }
  }
}

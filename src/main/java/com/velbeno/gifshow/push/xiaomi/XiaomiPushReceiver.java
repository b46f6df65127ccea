package com.velbeno.gifshow.push.xiaomi;

import android.content.Context;

import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * Takes the MiPush regId.
 */
public class XiaomiPushReceiver extends PushMessageReceiver {
  @Override
  public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    // Only register results that carry arguments are handled; other commands are ignored.
    if (!MiPushClient.COMMAND_REGISTER.equals(message.getCommand())
        || message.getCommandArguments().isEmpty()) {
      return;
    }
    // Result code 0 means success, and the first argument is the regId; any other code goes to the
    // error handler.
    if (message.getResultCode() == 0) {
      PushManager.getInstance().onRegistered(PushChannel.XIAOMI, message.getCommandArguments().get(0));
    } else {
      PushManager.getInstance().getErrorHandler().handle();
    }
  }
}

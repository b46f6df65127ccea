/*
 * Receives HMS callbacks and feeds them into the shared push handling under the HUAWEI channel. A
 * token becomes a registration, and a pass-through message is decoded and dispatched.
 */
package com.velbeno.gifshow.push.huawei;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushGlobals;
import com.velbeno.gifshow.push.PushManager;

import java.nio.charset.StandardCharsets;

/**
 * Takes the HMS token and the messages HMS passes through to the app.
 */
public class HuaweiPushReceiver extends PushReceiver {
  @Override
  public void onToken(Context context, String token, Bundle extras) {
    PushManager.getInstance().onRegistered(PushChannel.HUAWEI, token);
  }

  @Override
  public boolean onPushMsg(Context context, byte[] message, Bundle extras) {
    // A null payload returns false, so the message counts as not handled. Otherwise the bytes are
    // read as UTF-8, parsed by PushManager and dispatched.
    if (message == null) {
      return false;
    }
    PushGlobals.dispatch(context,
        PushManager.getInstance().parseMessage(new String(message, StandardCharsets.UTF_8)),
        PushChannel.HUAWEI, false);
    return true;
  }
}

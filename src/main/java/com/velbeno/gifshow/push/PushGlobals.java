package com.velbeno.gifshow.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velbeno.gifshow.push.api.PushLogger;
import com.velbeno.gifshow.push.model.PushMessageData;

/**
 * Hands each received message to the app: a tapped message opens its intent at once, any other one
 * is shown as a notification, unless the app drops it or the screen on top blocks pushes.
 */
public final class PushGlobals {
  public static PushLogger logger;

  private PushGlobals() {}

  @SuppressWarnings("unchecked")
  public static void dispatch(Context context, PushMessageData message, PushChannel channel,
      boolean jumpDirectly) {
    PushManager manager = PushManager.getInstance();
    if (message == null || logger == null
        || logger.shouldDropMessage(context, channel, jumpDirectly)) {
      return;
    }
    if (jumpDirectly) {
      PushMessageManager.getInstance(context).remove(message);
      Intent intent = logger.createIntent(message);
      if (!(context instanceof Activity)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
      manager.ack(channel, message, true);
      return;
    }
    Activity top = manager.lifecycleCallbacks == null ? null : manager.lifecycleCallbacks.currentActivity;
    if (top != null && manager.config.shouldBlockPush(top)) {
      return;
    }
    PushMessageManager.getInstance(context).add(message);
    manager.pushHelper.showNotification(context, message);
    manager.ack(channel, message, false);
  }
}

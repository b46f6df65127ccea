package com.velbeno.gifshow.push.api;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.velbeno.gifshow.push.PushChannel;

/**
 * The app's hooks for each message: drop it, the intent a tap opens, the notification and its id.
 */
public interface PushLogger<T> {
  boolean shouldDropMessage(Context context, PushChannel channel, boolean jumpDirectly);

  Intent createIntent(T message);

  String getMessageId(T message);

  void configureNotification(NotificationCompat.Builder builder);

  int getNotificationId(T message);
}

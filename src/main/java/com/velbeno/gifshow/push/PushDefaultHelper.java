/*
 * Builds and posts one notification for a message. It uses the channel the config gives, or the
 * default push channel when the config gives none. The logger supplies the notification id, the
 * intent a tap opens and any further settings before the notification is posted.
 */
package com.velbeno.gifshow.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.velbeno.gifshow.push.model.PushMessageData;

/**
 * Shows a message as a notification that opens the app's intent for it when tapped.
 */
@SuppressWarnings("unchecked")
public class PushDefaultHelper {
  public void showNotification(Context context, PushMessageData message) {
    NotificationChannel channel = PushManager.getInstance().config.getNotificationChannel();
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
        channel != null ? channel.getId() : PushManager.DEFAULT_CHANNEL_ID)
        .setSmallIcon(context.getApplicationInfo().icon != 0
            ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
        .setContentTitle(message.mTitle)
        .setContentText(message.mBody)
        .setAutoCancel(true);
    // The same id serves as the PendingIntent request code and as the notification id, so a later
    // message with the same id replaces the earlier notification and, through FLAG_UPDATE_CURRENT,
    // the extras of its tap intent.
    int id = PushGlobals.logger.getNotificationId(message);
    builder.setContentIntent(PendingIntent.getActivity(context, id,
        PushGlobals.logger.createIntent(message),
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    PushGlobals.logger.configureNotification(builder);
    NotificationManager manager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (manager != null) {
      manager.notify(id, builder.build());
    }
  }
}

/*
 * Supplies the push library with the app's context, message class, Gson, handlers and the limits
 * its server requests use.
 */
package com.velbeno.gifshow.push.api;

import android.app.Activity;
import android.app.NotificationChannel;
import android.content.Context;

import com.google.gson.Gson;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.model.PushMessageData;

/**
 * What the app tells the push library at init.
 */
public interface PushInitConfig {
  PushExtension getPushExtension();

  PushCallback getPushCallback();

  PushAction getPushFilter();

  boolean isDebug();

  boolean isDebugMode();

  boolean isPushEnabled();

  PushRegisterCallback createStorage();

  PushLogger createLogger();

  boolean shouldBlockPush(Activity activity);

  boolean isAckEnabled();

  boolean isChannelSupported(PushChannel channel);

  Context getContext();

  Context getContextForChannel(PushChannel channel);

  PushErrorHandler getErrorHandler();

  NotificationChannel getNotificationChannel();

  Class<? extends PushMessageData> getMessageClass();

  Gson createGson();

  /**
   * Passed to retry, so a failed request is resubscribed up to this many extra times; zero means a
   * single attempt.
   */
  int getMaxRetryCount();

  /**
   * Applies to each attempt, because timeout comes before retry in PushManager.send.
   */
  long getTimeoutMillis();
}

package com.velbeno.gifshow.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velbeno.gifshow.push.api.PushApiService;
import com.velbeno.gifshow.push.api.PushCallback;
import com.velbeno.gifshow.push.api.PushErrorHandler;
import com.velbeno.gifshow.push.api.PushInitConfig;
import com.velbeno.gifshow.push.api.PushRegisterCallback;
import com.velbeno.gifshow.push.model.PushMessageData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The push library's state, set up by the app's push init: its config, the vendor providers, the
 * push server and the handlers. Vendor tokens arrive in onRegistered and are bound to the server.
 */
public final class PushManager {
  public static final String DEFAULT_CHANNEL_ID = "push_default";
  private static final PushManager INSTANCE = new PushManager();
  private static final PushErrorHandler NO_HANDLER = () -> { };

  public boolean initialized;
  public PushInitConfig config;
  public Gson gson;
  public PushDefaultHelper pushHelper;
  public Handler workHandler;
  public Handler uiHandler;
  public final Map<PushChannel, PushCallback> providers = new LinkedHashMap<>();
  public PushApiService apiService;
  public final List<Runnable> pendingTasks = new ArrayList<>();
  public PushSdkLifecycleCallbacks lifecycleCallbacks;
  public NotificationChannel notificationChannel;

  public static PushManager getInstance() {
    return INSTANCE;
  }

  public PushInitConfig getConfig() {
    return config;
  }

  /** The app's handler, or one that does nothing when the app gives none. */
  public PushErrorHandler getErrorHandler() {
    PushErrorHandler handler = config == null ? null : config.getErrorHandler();
    return handler != null ? handler : NO_HANDLER;
  }

  public void createNotificationChannel() {
    if (Build.VERSION.SDK_INT < 26 || notificationChannel != null) {
      return;
    }
    Context context = config.getContext();
    NotificationChannel channel = new NotificationChannel(DEFAULT_CHANNEL_ID,
        context.getApplicationInfo().loadLabel(context.getPackageManager()),
        NotificationManager.IMPORTANCE_DEFAULT);
    NotificationManager manager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (manager != null) {
      manager.createNotificationChannel(channel);
    }
    notificationChannel = channel;
  }

  /** Parses a message as the vendor services hand it over; null when it is no message. */
  public PushMessageData parseMessage(String json) {
    try {
      return (PushMessageData) gson.fromJson(json, config.getMessageClass());
    } catch (RuntimeException e) {
      getErrorHandler().handle();
      return null;
    }
  }

  /**
   * A vendor service handed back its token: the app's storage callback sees it first and, unless
   * it keeps the token itself, the token is bound to the push server.
   */
  public void onRegistered(PushChannel channel, String token) {
    if (!initialized || apiService == null) {
      pendingTasks.add(() -> onRegistered(channel, token));
      return;
    }
    PushRegisterCallback storage = config.createStorage();
    if (storage != null && storage.onTokenReceived(channel, token)) {
      return;
    }
    if (TextUtils.isEmpty(token)) {
      if (storage != null) {
        storage.onRegisterFail(channel, "empty token");
      }
      return;
    }
    send(apiService.bindToken(channel, token), response -> {
      if (storage != null) {
        storage.onRegisterSuccess(channel, token);
      }
    }, error -> {
      if (storage != null) {
        storage.onRegisterFail(channel, String.valueOf(error.getMessage()));
      }
    });
  }

  /** The signed-in user changed: each vendor registers again, so its token is bound anew. */
  public void onUserChanged() {
    if (!initialized) {
      return;
    }
    Context context = config.getContext();
    for (PushCallback provider : providers.values()) {
      if (provider.isAvailable(context)) {
        provider.register(context);
      }
    }
  }

  /** Tells the push server that a message arrived or was opened. */
  void ack(PushChannel channel, PushMessageData message, boolean clicked) {
    if (apiService == null || !config.isAckEnabled() || message == null
        || TextUtils.isEmpty(message.mPushId)) {
      return;
    }
    send(clicked ? apiService.ackClick(channel, message.mPushId)
        : apiService.ackArrive(channel, message.mPushId), response -> { }, error -> { });
  }

  private void send(Observable<?> request, Consumer<Object> onSuccess,
      Consumer<Throwable> onError) {
    request.subscribeOn(Schedulers.io())
        .timeout(config.getTimeoutMillis(), TimeUnit.MILLISECONDS)
        .retry(config.getMaxRetryCount())
        .subscribe(onSuccess, error -> {
          getErrorHandler().handle();
          onError.accept(error);
        });
  }
}

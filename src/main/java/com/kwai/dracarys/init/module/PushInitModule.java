/*
 * Configures and starts the push SDK when the application is created. onApplicationCreate installs
 * the Retrofit settings for the ack and token-bind calls. It then fills the PushManager singleton
 * field by field: config, Gson, helper, logger, a "push" worker thread and a main-thread handler.
 * Next it registers channel providers and the API service, runs queued tasks and hooks activity
 * lifecycle callbacks. The actual start (service launch, notification channel, PushSdkTask and
 * per-channel registration) is posted to mainHandler and runs after a ten-second delay.
 */
package com.kwai.dracarys.init.module;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kwai.async.SchedulerProvider;
import com.kwai.dracarys.base.BaseAppContext;
import com.kwai.dracarys.json.JsonHelper;
import com.kwai.dracarys.network.AuthInterceptor;
import com.kwai.dracarys.push.PushProcessListener;
import com.kwai.dracarys.push.PushRegisterListener;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushChannelRegistry;
import com.velbeno.gifshow.push.PushDefaultHelper;
import com.velbeno.gifshow.push.PushGlobals;
import com.velbeno.gifshow.push.PushManager;
import com.velbeno.gifshow.push.PushServiceConnection;
import com.velbeno.gifshow.push.PushSdkLifecycleCallbacks;
import com.velbeno.gifshow.push.PushSdkService;
import com.velbeno.gifshow.push.PushSdkTask;
import com.velbeno.gifshow.push.api.PushAction;
import com.velbeno.gifshow.push.api.PushCallback;
import com.velbeno.gifshow.push.api.PushErrorHandler;
import com.velbeno.gifshow.push.api.PushExtension;
import com.velbeno.gifshow.push.api.PushInitConfig;
import com.velbeno.gifshow.push.api.PushLogger;
import com.velbeno.gifshow.push.api.PushRegisterCallback;
import com.velbeno.gifshow.push.huawei.HuaweiPushProvider;
import com.velbeno.gifshow.push.model.PushMessageData;
import com.velbeno.gifshow.push.model.PushMessageDataDeserializer;
import com.velbeno.gifshow.push.oppo.OppoPushProvider;
import com.velbeno.gifshow.push.utils.PushAppUtils;
import com.velbeno.gifshow.push.utils.PushRomUtils;
import com.velbeno.gifshow.push.xiaomi.XiaomiPushProvider;
import com.velbeno.http.PushHttpClientFactory;
import com.velbeno.push.api.retrofit.PushAckResponse;
import com.velbeno.push.api.retrofit.PushApiServiceProvider;
import com.velbeno.push.api.retrofit.RetrofitConfig;
import com.velbeno.push.api.retrofit.RetrofitManager;
import com.velbeno.retrofit.RetrofitClientBase;

import java.util.Map;

public final class PushInitModule extends InitModule {
  /**
   * Builds the PushInitConfig that the SDK queries for contexts, channel support, serialization,
   * retries and blocking; the callback, filter, extension and error-handler hooks all return null.
   */
  private PushInitConfig createPushConfig() {
    return new PushInitConfig() {

      @Override
      public PushExtension getPushExtension() {
        return null;
      }

      @Override
      public PushCallback getPushCallback() {
        return null;
      }

      @Override
      public PushAction getPushFilter() {
        return null;
      }

      @Override
      public boolean isDebug() {
        return false;
      }

      @Override
      public boolean isDebugMode() {
        return false;
      }


      @Override
      public boolean isPushEnabled() {
        return true;
      }

      @Nullable
      @Override
      public PushRegisterCallback createStorage() {
        return new PushRegisterListener();
      }

      @NonNull
      @Override
      public PushLogger createLogger() {
        // The logger returned here is stored in PushGlobals.logger during onApplicationCreate.
        return new PushProcessListener();
      }

      @Override
      public boolean shouldBlockPush(Activity activity) {
        // Delegates per activity to BaseAppContext, so push can be suppressed while particular
        // screens are shown.
        return BaseAppContext.getInstance().isPushBlocked(activity);
      }

      @Override
      public boolean isAckEnabled() {
        return true;
      }

      @Override
      public boolean isChannelSupported(PushChannel pushChannel) {
        // Four channels are accepted only when PushRomUtils reports the matching ROM; any channel
        // not listed in the switch, UNKNOWN included, falls through and counts as supported.
        switch (pushChannel) {
          case HUAWEI:
            return PushRomUtils.isRom("EMUI");
          case OPPO:
            return PushRomUtils.isRom("OPPO");
          case VIVO:
            return PushRomUtils.isRom("VIVO");
          case MEIZU:
            return PushRomUtils.isRom("FLYME");
        }
        return true;
      }

      @NonNull
      @Override
      public Context getContext() {
        return BaseAppContext.getInstance().getAppContext();
      }

      @NonNull
      @Override
      public Context getContextForChannel(PushChannel pushChannel) {
        // Two channels are given the base context and every other channel gets the application
        // context; the deferred registration loop passes this value to each channel's register
        // call.
        switch (pushChannel) {
          case HUAWEI:
          case XIAOMI:
            return BaseAppContext.getInstance().getBaseContext();
        }
        return BaseAppContext.getInstance().getAppContext();
      }

      @Override
      public PushErrorHandler getErrorHandler() {
        return null;
      }

      @Override
      public NotificationChannel getNotificationChannel() {
        PushManager pushManager = PushManager.getInstance();
        // The channel is created lazily and only on API 26 and above, where NotificationChannel
        // exists; below that the field stays null and null is returned.
        if (pushManager.notificationChannel == null && Build.VERSION.SDK_INT >= 26) {
          pushManager.createNotificationChannel();
        }
        return pushManager.notificationChannel;
      }

      @Override
      public Class getMessageClass() {
        return PushMessageData.class;
      }

      @Override
      public Gson createGson() {
        // The custom deserializer is bound to the class from getMessageClass(), so both must
        // change together; disabling HTML escaping keeps characters such as < and & literal.
        return new GsonBuilder()
                .registerTypeAdapter(getMessageClass(), new PushMessageDataDeserializer())
                .disableHtmlEscaping()
                .create();
      }

      @Override
      public int getMaxRetryCount() {
        return 10;
      }

      @Override
      public long getTimeoutMillis() {
        // The value is in milliseconds, so 5000 is five seconds.
        return 5000;
      }
    };
  }
  /**
   * Supplies the Retrofit client and the relative endpoint paths for click and arrive acks and for
   * token binding; the client runs on the NETWORK scheduler and shares JsonHelper.GSON.
   */
  private RetrofitConfig createApiConfig(){
    return new RetrofitConfig() {
      @Override
      public RetrofitClientBase createRetrofitClient() {
        return new RetrofitClientBase(SchedulerProvider.NETWORK) {


          @Override
          protected okhttp3.Interceptor buildClientFactory() {
            return new PushHttpClientFactory();
          }

          @Override
          protected okhttp3.OkHttpClient.Builder buildClientBuilder(int timeout) {
            okhttp3.OkHttpClient.Builder b = super.buildClientBuilder(timeout);
            // AuthInterceptor is installed as the OkHttp CookieJar on top of the builder that the
            // base class already configured.
            b.cookieJar(new AuthInterceptor());
            return b;
          }

          @Override
          public Gson buildGson() {
            return JsonHelper.GSON;
          }

          @Override
          public String buildBaseUrl() {
            return "https://push.server.example/";
          }
        };
      }

      @Override
      public Class getAckResponseClass() {
        return PushAckResponse.class;
      }

      @Override
      public String getClickAckPath() {
        // These paths have no leading slash, so Retrofit resolves them under the base URL's path
        // instead of replacing it.
        return "rest/infra/push/ack/dracarys/click";
      }

      @Override
      public String getArriveAckPath() {
        return "rest/infra/push/ack/dracarys/arrive";
      }

      @Override
      public String getTokenBindPath() {
        return "rest/infra/push/token/dracarys/bind/android";
      }
    };
  }

  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    //初始化Api接口配置
    RetrofitManager.getInstance().retrofitConfig = createApiConfig();

    PushManager pushManager = PushManager.getInstance();
    PushInitConfig pushConfig = createPushConfig();
    // The flag is set here because the deferred start task throws IllegalStateException if it is
    // still false when it runs.
    pushManager.initialized = true;
    pushManager.config = pushConfig;
    // Must follow the config assignment, since the Gson comes from pushManager.config.
    pushManager.gson = pushManager.config.createGson();
    pushManager.pushHelper = null;
    if (pushManager.pushHelper == null) {
      pushManager.pushHelper = new PushDefaultHelper();
    }
    PushGlobals.logger = pushManager.config.createLogger();
    // The thread must be started before getLooper(), which returns null for a thread that is not
    // alive; the work handler then runs tasks off the main thread.
    HandlerThread thread = new HandlerThread("push");
    thread.start();
    pushManager.workHandler = new Handler(thread.getLooper());
    pushManager.uiHandler = new Handler(Looper.getMainLooper());
    HuaweiPushProvider.install();
    PushChannelRegistry.register(PushChannel.OPPO, new OppoPushProvider());
    PushChannelRegistry.register(PushChannel.XIAOMI, new XiaomiPushProvider());
    for (PushChannel channel : pushManager.providers.keySet()) {
      // registered channels are only walked, nothing is done per channel
    }
    PushApiServiceProvider apiService = new PushApiServiceProvider();
    PushManager.getInstance().apiService = apiService;
    // apiService was assigned just above, so this guard does not throw on this path.
    if (pushManager.apiService == null) {
      throw new IllegalStateException("Must depends on push-api-retrofit aar, or implements PushInitConfig.getPushApiService()");
    }
    // Each queued Runnable runs synchronously on the calling thread, after config, handlers,
    // providers and apiService are in place.
    for (Runnable task : pushManager.pendingTasks) {
      task.run();
    }
    pushManager.lifecycleCallbacks = new PushSdkLifecycleCallbacks();
    // The Application is resolved from config.getContext(), which is BaseAppContext's app context.
    PushAppUtils.getApplication(pushManager.config.getContext())
            .registerActivityLifecycleCallbacks(pushManager.lifecycleCallbacks);
    // The deferred start re-reads the singleton rather than reusing the captured pushManager.
    Runnable initPush = () -> {
      PushManager pushManager1 = PushManager.getInstance();
      if (!pushManager1.initialized) {
        throw new IllegalStateException("must invoke init() before");
      }

      // Only the main process starts the service. On API 26 and up, background services cannot be
      // started freely, so the service is bound with BIND_AUTO_CREATE; older versions call
      // startService.
      if (PushAppUtils.isMainProcess(application)) {
        Intent intent = new Intent(application, PushSdkService.class);
        try {
          if (Build.VERSION.SDK_INT >= 26) {
            Context context = application.getApplicationContext();
            context.bindService(intent, new PushServiceConnection(pushManager1, context), Context.BIND_AUTO_CREATE);
          } else {
            application.startService(intent);
          }
        } catch (Exception exception) {
          // the error handler is notified without the failure details
          PushErrorHandler errorHandler = pushManager1.getErrorHandler();
          PushChannel channel = PushChannel.UNKNOWN;
          new Exception("startPushService Failed", exception);
          errorHandler.handle();
        }
      }
      pushManager1.createNotificationChannel();
      // PushSdkTask runs on the "push" worker thread, not on the main thread that executes this
      // lambda.
      pushManager1.workHandler.post(new PushSdkTask(pushManager1));
      // A channel registers only if isChannelSupported accepts it and its callback is non-null.
      // For example, a ROM-gated channel on a device whose ROM check fails is skipped, while an
      // unlisted channel registers with the context from getContextForChannel.
      for (Map.Entry<PushChannel, PushCallback> pushCallbackEntry : pushManager1.providers.entrySet()) {
        if (pushManager1.config.isChannelSupported(pushCallbackEntry.getKey())) {
          PushCallback pushCallback = pushCallbackEntry.getValue();
          if (pushCallback != null) {
            pushCallback.register(pushManager1.config.getContextForChannel(pushCallbackEntry.getKey()));
          }
        }
      }
    };
    // 10 * 1000 ms is ten seconds; the lambda is wrapped with this module in
    // LongDelayedSubmitRunnable before being posted to mainHandler.
    mainHandler.postDelayed(new LongDelayedSubmitRunnable(this, initPush), 10 * 1000);
  }
}

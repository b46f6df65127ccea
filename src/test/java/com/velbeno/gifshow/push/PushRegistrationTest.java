package com.velbeno.gifshow.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velbeno.gifshow.push.api.PushAction;
import com.velbeno.gifshow.push.api.PushApiService;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/** Vendor registration hands the token to PushManager, which binds it to the push server. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
  private final Map<PushChannel, String> bound = new ConcurrentHashMap<>();
  private final Map<PushChannel, String> registered = new ConcurrentHashMap<>();
  private CountDownLatch done;
  private Application app;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    PushManager manager = PushManager.getInstance();
    manager.providers.clear();
    manager.config = new Config();
    manager.gson = manager.config.createGson();
    manager.apiService = new PushApiService() {
      @Override
      public Observable<?> bindToken(PushChannel channel, String token) {
        bound.put(channel, token);
        return Observable.just(token);
      }

      @Override
      public Observable<?> ackArrive(PushChannel channel, String pushId) {
        return Observable.empty();
      }

      @Override
      public Observable<?> ackClick(PushChannel channel, String pushId) {
        return Observable.empty();
      }
    };
    manager.initialized = true;
  }

  @Test
  public void oppoTokenFromInitTaskIsBound() throws Exception {
    done = new CountDownLatch(1);
    PushChannelRegistry.register(PushChannel.OPPO, new OppoPushProvider());
    new PushSdkTask(PushManager.getInstance()).run();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(done.await(5, TimeUnit.SECONDS));
    assertTrue(bound.get(PushChannel.OPPO).startsWith("oppo-"));
    assertEquals(bound.get(PushChannel.OPPO), registered.get(PushChannel.OPPO));
  }

  @Test
  public void huaweiTokenFromReceiverIsBound() throws Exception {
    done = new CountDownLatch(1);
    HuaweiPushProvider.install();
    PushCallback provider = PushManager.getInstance().providers.get(PushChannel.HUAWEI);
    provider.register(app);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(done.await(5, TimeUnit.SECONDS));
    assertTrue(bound.get(PushChannel.HUAWEI).startsWith("hms-"));
    assertEquals(bound.get(PushChannel.HUAWEI), registered.get(PushChannel.HUAWEI));
  }

  @Test
  public void messageFallsBackToPushNotificationTitleAndBody() {
    PushMessageData data = PushManager.getInstance().parseMessage(
        "{\"id\":\"7\",\"title\":\"\",\"push_notification\":\"{\\\"title\\\":\\\"T\\\",\\\"body\\\":\\\"B\\\"}\"}");
    assertEquals("7", data.mPushId);
    assertEquals("T", data.mTitle);
    assertEquals("B", data.mBody);
  }

  private class Config implements PushInitConfig, PushRegisterCallback {
    @Override public PushExtension getPushExtension() { return null; }
    @Override public PushCallback getPushCallback() { return null; }
    @Override public PushAction getPushFilter() { return null; }
    @Override public boolean isDebug() { return false; }
    @Override public boolean isDebugMode() { return false; }
    @Override public boolean isPushEnabled() { return true; }
    @Override public PushRegisterCallback createStorage() { return this; }
    @Override public PushLogger createLogger() { return null; }
    @Override public boolean shouldBlockPush(Activity activity) { return false; }
    @Override public boolean isAckEnabled() { return true; }
    @Override public boolean isChannelSupported(PushChannel channel) { return true; }
    @Override public Context getContext() { return app; }
    @Override public Context getContextForChannel(PushChannel channel) { return app; }
    @Override public PushErrorHandler getErrorHandler() { return null; }
    @Override public NotificationChannel getNotificationChannel() { return null; }
    @Override public Class getMessageClass() { return PushMessageData.class; }
    @Override public Gson createGson() {
      return new GsonBuilder().registerTypeAdapter(getMessageClass(), new PushMessageDataDeserializer()).create();
    }
    @Override public int getMaxRetryCount() { return 0; }
    @Override public long getTimeoutMillis() { return 5000; }

    @Override public void onRegisterSuccess(PushChannel channel, String token) {
      registered.put(channel, token);
      done.countDown();
    }
    @Override public void onRegisterFail(PushChannel channel, String message) {}
    @Override public boolean onTokenReceived(PushChannel channel, String token) { return false; }
  }
}

/*
 * Drives PushManager's token registration for two vendor channels against StandInServer, and
 * checks message parsing with the project's deserializer. setUp sets the singleton's providers,
 * config, gson, retrofit config and api service by hand and marks it initialized, so every test
 * begins from the same state. Registration results arrive through the inner Config, which serves
 * both as init config and as storage callback. Its onRegisterSuccess stores the token per channel
 * and counts down a latch. awaitBound waits on that latch while draining the main looper.
 */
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
import com.velbeno.push.api.retrofit.PushAckResponse;
import com.velbeno.push.api.retrofit.PushApiServiceProvider;
import com.velbeno.push.api.retrofit.RetrofitConfig;
import com.velbeno.push.api.retrofit.RetrofitManager;
import com.velbeno.retrofit.RetrofitClientBase;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import io.reactivex.schedulers.Schedulers;
import standin.StandInServer;

/** Vendor registration hands the token to PushManager, which binds it on the push server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
  /**
   * Token per channel, written by Config.onRegisterSuccess and read by the assertions.
   */
  private final Map<PushChannel, String> registered = new ConcurrentHashMap<>();
  /**
   * Each registration test sets a new latch of 1 before starting, because Config.onRegisterSuccess
   * counts it down.
   */
  private CountDownLatch done;
  private Application app;

  @BeforeClass
  public static void startServer() throws Exception {
    // Started once for the whole class, before any setUp.
    StandInServer.start();
  }

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    PushManager manager = PushManager.getInstance();
    // PushManager is a singleton, so providers added in an earlier test would otherwise still be
    // registered.
    manager.providers.clear();
    manager.config = new Config();
    manager.gson = manager.config.createGson();
    // Requests go to this base URL with the bind and ack paths given below. The client is built on
    // the io scheduler.
    RetrofitManager.getInstance().retrofitConfig = new RetrofitConfig() {
      @Override public RetrofitClientBase createRetrofitClient() {
        return new RetrofitClientBase(Schedulers.io()) {
          @Override public String buildBaseUrl() { return "https://push.server.example/"; }
        };
      }
      @Override public Class getAckResponseClass() { return PushAckResponse.class; }
      @Override public String getClickAckPath() { return "rest/infra/push/ack/dracarys/click"; }
      @Override public String getArriveAckPath() { return "rest/infra/push/ack/dracarys/arrive"; }
      @Override public String getTokenBindPath() { return "rest/infra/push/token/dracarys/bind/android"; }
    };
    manager.apiService = new PushApiServiceProvider();
    manager.initialized = true;
  }

  @Test
  public void oppoTokenFromInitTaskIsBound() throws Exception {
    done = new CountDownLatch(1);
    PushChannelRegistry.register(PushChannel.OPPO, new OppoPushProvider());
    // Runs on the test thread as the app's init task would, with only the PushChannel.OPPO
    // provider registered.
    new PushSdkTask(PushManager.getInstance()).run();
    awaitBound();
    assertTrue(registered.get(PushChannel.OPPO).startsWith("oppo-"));
  }

  @Test
  public void huaweiTokenFromReceiverIsBound() throws Exception {
    done = new CountDownLatch(1);
    HuaweiPushProvider.install();
    // Relies on install having put the provider into the manager's providers under
    // PushChannel.HUAWEI.
    PushCallback provider = PushManager.getInstance().providers.get(PushChannel.HUAWEI);
    provider.register(app);
    awaitBound();
    assertTrue(registered.get(PushChannel.HUAWEI).startsWith("hms-"));
  }

  /** The binding answers on the main thread: run its looper until the token is bound. */
  private void awaitBound() throws InterruptedException {
    // At most 3000 rounds of 10 ms each.
    for (int i = 0; i < 3000 && done.getCount() > 0; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertEquals(0, done.getCount());
  }

  @Test
  public void messageFallsBackToPushNotificationTitleAndBody() {
    // The title is empty, and push_notification is a JSON object encoded as a string with title T
    // and body B. The empty title must be replaced from that nested object, and the body taken
    // from it. manager.gson, set in setUp, carries the deserializer that Config.createGson
    // registers.
    PushMessageData data = PushManager.getInstance().parseMessage(
        "{\"id\":\"7\",\"title\":\"\",\"push_notification\":\"{\\\"title\\\":\\\"T\\\",\\\"body\\\":\\\"B\\\"}\"}");
    assertEquals("7", data.mPushId);
    assertEquals("T", data.mTitle);
    assertEquals("B", data.mBody);
  }

  /**
   * An inner class so it can reach the running test's app, registered and done. createStorage
   * returns this, which makes the same object the register callback.
   */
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

    /**
     * Stores the token before counting down, so awaitBound never sees the latch at zero while the
     * token is still missing from the map.
     */
    @Override public void onRegisterSuccess(PushChannel channel, String token) {
      registered.put(channel, token);
      done.countDown();
    }
    /**
     * A failed registration leaves the latch at 1, so awaitBound runs out of rounds and its
     * assertion fails.
     */
    @Override public void onRegisterFail(PushChannel channel, String message) {}
    @Override public boolean onTokenReceived(PushChannel channel, String token) { return false; }
  }
}

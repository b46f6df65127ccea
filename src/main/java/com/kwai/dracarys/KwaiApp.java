package com.kwai.dracarys;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.kwai.dracarys.base.AppRuntimeInfo;
import com.kwai.dracarys.context.ActivityContextServer;
import com.kwai.dracarys.context.MessageSettings;
import com.kwai.dracarys.init.InitManager;
import com.kwai.dracarys.manager.storage.StorageManager;
import com.kwai.dracarys.network.DracarysApi;
import com.kwai.dracarys.network.DracarysHttpClient;
import com.kwai.dracarys.storage.dir.TempDirProvider;
import com.kwai.dracarys.user.CurrentUser;
import com.kwai.dracarys.util.cache.CacheManager;
import com.velbeno.runtime.KwaiRuntime;
import com.velbeno.utility.DisplayUtils;
import com.velbeno.utility.singleton.SingletonConfig;
import com.velbeno.utility.singleton.SingletonFactory;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Method;

/**
 * The dracarys application: the signed-in user, the API service and the app-wide facts. It sets
 * itself before the init modules attach, since they read the application context while attaching.
 */
public class KwaiApp extends Application {
  /**
   * The app's registrations of singletons and implementations: each factory's private static
   * register method, as "class#method". A factory whose class is not in the build is skipped.
   */
  private static final String[] REGISTRARS = {
      "com.kwai.dracarys.init.InitManagerFactory#registerInitManager",
      "com.kwai.dracarys.h5.webview.WebViewSingletonFactory#registerSingleton",
      "com.kwai.dracarys.h5.webview.WebViewPluginFactory#registerPlugin",
      "com.kwai.dracarys.h5.webview.HostWhitelistFactory#register",
      "com.kwai.dracarys.h5.d.JsBridgeFactory#register",
      "com.kwai.dracarys.push.UriIntentResolverFactory#registerResolver",
      "com.kwai.dracarys.share.ShareProviderFactory#registerProvider",
  };
  private static final String MODULE_SUPPLIER =
      "com.kwai.dracarys.init.InitModuleSupplierFactory#registerModuleSupplier";

  public static CurrentUser currentUser;
  /** The external cache dir, set by the AppEnv init module. */
  public static File cacheDir;
  public static File DOWNLOAD_DIR;

  private static KwaiApp sApp;
  private static InitManager sInitManager;
  private static DracarysApi sApiService;
  private boolean mFirstLaunch;

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    sApp = this;
    register(MODULE_SUPPLIER);
    for (String registrar : REGISTRARS) {
      register(registrar);
    }
    SingletonConfig.register(ActivityContextServer.class, ActivityContextServer::new);
    SingletonConfig.register(MessageSettings.class, MessageSettings::new);
    SingletonConfig.register(StorageManager.class, StorageManager::new);
    SingletonConfig.register(TempDirProvider.class, TempDirProvider::new);
    SingletonConfig.register(CacheManager.class, CacheManager::new);
    currentUser = new CurrentUser(base);
    KwaiRuntime.init(new AppRuntimeInfo());
    sInitManager = SingletonFactory.get(InitManager.class);
    sInitManager.onApplicationAttachBaseContext(base);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    DOWNLOAD_DIR = SingletonFactory.get(StorageManager.class).getDir("download");
    // The first start after install shows the splash longer.
    SharedPreferences prefs = getSharedPreferences("app", Context.MODE_PRIVATE);
    mFirstLaunch = prefs.getBoolean("first_launch", true);
    prefs.edit().putBoolean("first_launch", false).apply();
    sInitManager.onApplicationCreate(this);
  }

  /** Runs the registrar; false when its class is not in this build. */
  private static boolean register(String registrar) {
    int split = registrar.indexOf('#');
    try {
      Method method = Class.forName(registrar.substring(0, split))
          .getDeclaredMethod(registrar.substring(split + 1));
      method.setAccessible(true);
      method.invoke(null);
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(registrar, e);
    }
  }

  /** The manager of the init modules. */
  public static InitManager getInitManager() {
    return sInitManager;
  }

  public static KwaiApp getAppContext() {
    return sApp;
  }

  public boolean needsLongSplash() {
    return mFirstLaunch;
  }

  /** The one Retrofit service of the dracarys API, built on first use. */
  public static synchronized DracarysApi getApiService() {
    if (sApiService == null) {
      sApiService = new DracarysHttpClient(Schedulers.io()).getRetrofit().create(DracarysApi.class);
    }
    return sApiService;
  }

  public static int getScreenWidth() {
    return DisplayUtils.getScreenWidth(sApp);
  }

  public static int getScreenHeight() {
    return DisplayUtils.getScreenHeight(sApp);
  }

  /** The activity in front, or null while the app is in the background. */
  public static Activity getCurrentActivity() {
    return SingletonFactory.get(ActivityContextServer.class).getServer().getCurrentActivity();
  }
}

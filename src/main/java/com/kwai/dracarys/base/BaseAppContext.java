package com.kwai.dracarys.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.google.gson.Gson;
import com.kwai.dracarys.json.JsonHelper;
import com.velbeno.utility.AppContextHolder;

/**
 * App and device facts, written once at start by the AppEnv and Version init modules and read by
 * the request, cookie, push and SDK set-up code; and the application context.
 */
public final class BaseAppContext {
  /** Folder under external storage used when the app has no external cache dir. */
  public static final String BASE_DIR = "dracarys";
  public static String APP_NAME = "dracarys";
  public static String VERSION = "";
  public static int VERSION_CODE;
  public static String CHANNEL = "";
  public static String MANUFACTURER = "";
  public static String DEVICE_MODEL = "";
  public static String RELEASE = "";
  public static String DEVICE_ID = "";
  public static int envType;

  private static final BaseAppContext INSTANCE = new BaseAppContext();

  private BaseAppContext() {
  }

  public static BaseAppContext getInstance() {
    return INSTANCE;
  }

  /** The application (the context AppContextHolder got while the application attached). */
  public Context getAppContext() {
    Context context = AppContextHolder.appContext;
    Context app = context == null ? null : context.getApplicationContext();
    return app != null ? app : context;
  }

  public Context getContext() {
    return getAppContext();
  }

  /** The application's base context, for SDKs that must not get the Application itself. */
  public Context getBaseContext() {
    Context app = getAppContext();
    return app instanceof ContextWrapper && ((ContextWrapper) app).getBaseContext() != null
        ? ((ContextWrapper) app).getBaseContext() : app;
  }

  public AppInfo getAppInfo() {
    return new AppInfo(getAppContext().getPackageName());
  }

  public Gson getGson() {
    return JsonHelper.GSON;
  }

  /** An in-app push is not shown over an activity that is finishing. */
  public boolean isPushBlocked(Activity activity) {
    return activity != null && activity.isFinishing();
  }

  public static final class AppInfo {
    public final String mPackageName;

    AppInfo(String packageName) {
      mPackageName = packageName;
    }
  }
}

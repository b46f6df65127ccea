// Stand-in for the maker's widget SDK (com.kuaishou.android.widget), not served by any registry;
// written from its callers: holds the application and the toast defaults, and follows which
// activity is in front.
package com.kuaishou.android.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class WidgetManager {
  static Application sApplication;
  static Config sConfig;
  static Activity sCurrentActivity;

  private WidgetManager() {
  }

  public static void init(Application application, Config config) {
    sApplication = application;
    sConfig = config;
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        sCurrentActivity = activity;
      }

      @Override
      public void onActivityStarted(Activity activity) {
      }

      @Override
      public void onActivityResumed(Activity activity) {
        sCurrentActivity = activity;
      }

      @Override
      public void onActivityPaused(Activity activity) {
      }

      @Override
      public void onActivityStopped(Activity activity) {
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
        if (sCurrentActivity == activity) {
          sCurrentActivity = null;
        }
      }
    });
  }

  public static Application getApplication() {
    if (sApplication == null) {
      throw new IllegalStateException("WidgetManager.init has not run");
    }
    return sApplication;
  }

  public static final class Config {
    Object toastDefaults;

    public Config setToastDefaults(Object toastDefaults) {
      this.toastDefaults = toastDefaults;
      return this;
    }
  }
}

/*
 * Tracks how many of the application's activities are started, so it can tell an app moving
 * between foreground and background from one page replacing another, and sends either kind of
 * change to the web view of any YodaPageHost activity as a "resume" or "pause" event. initialize
 * initializes the Yoda module, registers a network-state receiver, installs the activity lifecycle
 * callbacks and sets up the downloader on the cache directory. The callbacks share activityCount,
 * fromBackground and hasResumed. The receiver is unregistered when an activity is destroyed while
 * none are started, and registered again on the next return from background.
 */
package com.kwai.yoda;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.kwai.yoda.event.WebViewEventCenter;
import com.kwai.yoda.hybrid.HybridManager;
import com.kwai.yoda.hybrid.NetworkChangeReceiver;
import com.kwai.yoda.page.YodaPageHost;
import com.velbeno.download.DownloadManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppLifecycleManager {
  /**
   * Holder idiom: the JVM creates instance only when this class is first used, with no explicit
   * locking.
   */
  public static final class SingletonHolder {

    public static final AppLifecycleManager instance = new AppLifecycleManager();

    private SingletonHolder() {}
  }

  /**
   * Broadcast receiver for Wi-Fi and network state changes. Null means none is held, which lets
   * registerWifiReceiver skip a second registration and onActivityDestroyed skip a second
   * unregister.
   */
  public NetworkChangeReceiver wifiReceiver;

  /**
   * Number of activities between onActivityStarted and onActivityStopped; zero means no page is
   * visible.
   */
  int activityCount = 0;
  /**
   * Set by the start that raises activityCount from zero, and cleared by the next start or when
   * the count drops back to zero.
   */
  boolean fromBackground = false;
  /**
   * Together with fromBackground, makes only the first resume after a return from background
   * report appResume.
   */
  boolean hasResumed = false;

  private static AppLifecycleManager getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * Must run before any activity starts: the callbacks it installs are what keep activityCount in
   * step with the application.
   */
  public void initialize(@NonNull YodaInitModule.YodaConfig config) {
    YodaInitModule.get().init(config);
    Application application = config.getApplication();

    // add default broadcastReceiver to monitor network states
    registerWifiReceiver(application);


    // add ActivityLifecycleCallbacks
    {
      config.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
          // Example: with 0 activities started, a start sets fromBackground, re-registers the
          // receiver (a no-op if it is still held) and checks for package updates. A second start
          // while the count is 1 clears the flag again.
          fromBackground = (activityCount == 0);
          if (fromBackground) {
            registerWifiReceiver(config.getApplication());
            restoreWebViewStates();
          }
          activityCount ++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
          if (activity instanceof YodaPageHost && ((YodaPageHost) activity).getYodaWebView() != null) {
            WebViewEventCenter.getInstance().dispatchEvent(((YodaPageHost) activity).getYodaWebView(),
                    "resume",
                    (fromBackground && !hasResumed) ?
                            "{'type': 'appResume'}"
                            : buildPageResumeJson());
          }
          hasResumed = true;
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
          // The count drops before the checks so that the stop of the last visible activity sees
          // 0, resets both flags and reports appPause rather than pagePause.
          activityCount --;
          if (activityCount == 0) {
            fromBackground = false;
            hasResumed = false;
          }
          if (activity instanceof YodaPageHost && ((YodaPageHost) activity).getYodaWebView() != null) {
            WebViewEventCenter.getInstance().dispatchEvent(((YodaPageHost) activity).getYodaWebView(), "pause", (activityCount == 0) ? "{'type': 'appPause'}" : "{'type': 'pagePause'}");
          }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
          // Only unregisters while no activity is started. Clearing the field lets the next return
          // from background register a fresh receiver.
          if (activityCount == 0) {
            if (config != null && config.getApplication() != null) {
              if (wifiReceiver != null) {
                config.getApplication().unregisterReceiver(wifiReceiver);
                wifiReceiver = null;
              }
            }
          }
        }
      });
    }

    // initialize the downloader with the application cache directory
    {
      DownloadManager.init(config.getApplication().getApplicationContext(), config.getApplication().getCacheDir(), null);
    }
  }

  private void registerWifiReceiver(Application application) {
    if (wifiReceiver == null) {
      IntentFilter filter = new IntentFilter();
      filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
      filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
      wifiReceiver = new NetworkChangeReceiver();
      if (application != null) {
        application.registerReceiver(wifiReceiver, filter);
      }
    }
  }

  private static void refreshWebViewStates() {
    HybridManager.getInstance().checkBizUpdate();
    HybridManager.getInstance().checkHybridUpdate();
  }

  /**
   * Runs business and hybrid package update checks; called on each return from background.
   */
  private static void restoreWebViewStates() {
    HybridManager.getInstance().checkBizUpdate();
    HybridManager.getInstance().checkHybridUpdate();
  }

  /**
   * Takes the "resume" result cached in the event center, if any, and overwrites its type with
   * pageResume. Falls back to a bare pageResume object when nothing is cached or the put fails.
   */
  static String buildPageResumeJson() {
    try {
      JSONObject result = WebViewEventCenter.getInstance().takeCachedResult("resume");
      if (result != null) {
        result.put("type", "pageResume");
        return result.toString();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return "{'type': 'pageResume'}";
  }
}

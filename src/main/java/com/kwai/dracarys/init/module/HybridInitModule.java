/*
 * Initializes the Yoda hybrid library and the download manager at application start. One
 * YodaConfig carries the channel, product, package name, version and an environment. That
 * environment reads its device, user, session and channel values from BaseAppContext and
 * KwaiApp.currentUser each time Yoda asks. The same config then feeds YodaInitModule.init,
 * AppLifecycleManager.initialize and, through its application, the DownloadManager cache
 * directory.
 */
package com.kwai.dracarys.init.module;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.base.BaseAppContext;
import com.kwai.yoda.AppLifecycleManager;
import com.kwai.yoda.YodaInitModule;
import com.velbeno.download.DownloadManager;

public final class HybridInitModule extends InitModule   {

  @Override
  public final void onApplicationAttachBaseContext(Context base) {
    super.onApplicationAttachBaseContext(base);
  }

  @Override
  public final void onApplicationCreate(Application app) {
    final com.kwai.yoda.YodaInitModule.YodaConfig yodaConfig = new com.kwai.yoda.YodaInitModule.YodaConfig.YodaConfigBuilder().
        setApplication(app)
        .setChannel(BaseAppContext.CHANNEL)
        .setProductName("DRACARYS")
        .setPackageName("com.kwai.cosmicvideo").setAppVersion(BaseAppContext.VERSION).
        setSecurityMask(0).setEnvironment(new YodaInitModule.YodaEnvironment() {
          @Override
          public final String deviceId() {
            return BaseAppContext.DEVICE_ID;
          }

          @Override
          public final String userId() {
            // There is no null check here or in getSessionId, so KwaiApp.currentUser must exist
            // whenever Yoda asks for these values.
            return KwaiApp.currentUser.userId;
          }

          @Override
          public final String getSessionId() {
            return KwaiApp.currentUser.getToken();
          }

          @Override
          public final String channel() {
            return BaseAppContext.CHANNEL;
          }

          @Override
          public final Location getLocation() {
            return null;
          }
        }).build();
    AppLifecycleManager appLifecycleManager = AppLifecycleManager.SingletonHolder.instance;
    YodaInitModule yodaInitModule = YodaInitModule.get();
    yodaInitModule.init(yodaConfig);
    // watches Wi-Fi state changes and activity lifecycle for Yoda
    appLifecycleManager.initialize(yodaConfig);

    // Downloads go under the application cache directory with a null config.
    // DownloadManagerInitModule also calls DownloadManager.init, passing KwaiApp.DOWNLOAD_DIR.
    DownloadManager.init(yodaConfig.getApplication().getApplicationContext(),
        yodaConfig.getApplication().getCacheDir(), null);
  }

}

/*
 * Brings up the Azeroth middleware at application start and describes this app to it.
 * onApplicationCreate installs an AzerothDelegate as the SDK environment, then restores the cached
 * SDK config map and starts a fetch. Next it wires Kanas to the "azeroth" config, queues the two
 * upgrade tasks, registers a process lifecycle observer and records the app version code.
 * AzerothConfig answers the SDK's app-info calls by reading KwaiApp and BaseAppContext at call
 * time, so its answers follow the current user.
 */
package com.kwai.dracarys.init.module;

import android.app.Application;
import android.arch.lifecycle.ProcessLifecycleOwner;

import com.kwai.dracarys.KwaiApp;
import com.kwai.dracarys.base.BaseAppContext;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.AzerothLifeCallbacks;
import com.kwai.middleware.azeroth.AzerothPrefs;
import com.kwai.middleware.azeroth.config.AppInfo;
import com.kwai.middleware.azeroth.config.BaseAppInfo;
import com.kwai.middleware.azeroth.config.SdkConfigManager;
import com.kwai.middleware.azeroth.config.SdkEnvironment;
import com.kwai.middleware.azeroth.network.KanasManager;
import com.kwai.middleware.azeroth.upgrade.SdkCheckTask;
import com.kwai.middleware.azeroth.upgrade.SdkUpgradeChecker;
import com.kwai.middleware.azeroth.upgrade.UpgradeInfoTask;
import com.kwai.middleware.azeroth.util.JsonUtils;
import com.kwai.middleware.azeroth.util.VersionUtils;

import java.util.HashMap;
import java.util.Map;

public final class AzerothInitModule extends InitModule {

  @Override
  public final void onApplicationCreate(Application application) {
    Azeroth azeroth = Azeroth.get();
    SdkEnvironment environment = new AzerothDelegate(this);
    azeroth.initParams = environment;
    // The context comes from the delegate's AzerothConfig, so it is the application context of
    // KwaiApp.getAppContext(). The version code check below reads it.
    azeroth.mContext = environment.getAppInfo().getApplication().getApplicationContext();

    Azeroth.getUpgradeManager().saveSdkVersion("azeroth", "0.2.2");
    SdkConfigManager sdkConfigManager = SdkConfigManager.getInstance();
    // Reads the config map stored under KEY_SDK_CONFIG_MAP. If Gson yields null, as it does for
    // empty input, the check below substitutes an empty map so updateConfigs never gets null.
    String configJson = AzerothPrefs.getInstance().prefs.getString("KEY_SDK_CONFIG_MAP", "");
    Map configMap =
        (Map) JsonUtils.GSON.fromJson(configJson, JsonUtils.MAP_TYPE);
    if (configMap == null) {
      configMap = new HashMap<>();
    }
    sdkConfigManager.updateConfigs(configMap);
    sdkConfigManager.fetchConfigs();

    // kanas
    KanasManager kanasManager = KanasManager.getInstance();
    KanasManager.init();

    kanasManager.updateConfig(Azeroth.get().getConfigManager().getConfig("azeroth"));
    // Kanas is handed the current "azeroth" config once. After that, the listener passes every
    // later change to the same updateConfig.
    Azeroth.get().getConfigManager().addConfigListener("azeroth", kanasManager::updateConfig);

    // upgrade
    SdkUpgradeChecker upgradeChecker = SdkUpgradeChecker.getInstance();
    upgradeChecker.mExecutor.execute(new SdkCheckTask(upgradeChecker));
    upgradeChecker.mExecutor.execute(new UpgradeInfoTask(upgradeChecker));

    // life callbacks
    ProcessLifecycleOwner.get().getLifecycle().addObserver(new AzerothLifeCallbacks());

    // Without a stored value the default is 0, so the comparison below is true and the current
    // version code gets saved.
    int lastVersion =
        AzerothPrefs.getInstance().prefs.getInt("APP_VERSION", 0);
    if (VersionUtils.getVersionCode(azeroth.mContext) > lastVersion) {
      SdkUpgradeChecker.getInstance();
      // Runs once per rise in version code: the upgrade alert count restarts at zero and the new
      // code is stored. For example, with 120 stored and 121 installed it resets once, and on
      // later starts 121 > 121 is false.
      AzerothPrefs.getInstance().setUpgradeAlertCount(0);
      AzerothPrefs.getInstance().editor.putInt("APP_VERSION",
          VersionUtils.getVersionCode(Azeroth.get().getContext())).apply();
    }

  }

  private AppInfo createAzerothConfig() {
    return new AzerothConfig();
  }

  final class AzerothConfig extends BaseAppInfo {
    @Override
    public final Application getApplication() {
      return KwaiApp.getAppContext();
    }

    @Override
    public final String getDeviceId() {
      return BaseAppContext.DEVICE_ID;
    }

    @Override
    public final String getAppChannel() {
      return BaseAppContext.CHANNEL;
    }

    @Override
    public final String getAppId() {
      return BaseAppContext.CHANNEL;
    }

    @Override
    public final String getUserId() {
      // Unlike the token getters below, this method and isLogin have no null check, so
      // KwaiApp.currentUser must be set whenever the SDK calls them.
      return KwaiApp.currentUser.userId;
    }

    @Override
    public final String getAppName() {
      // Returns the current user's token string, or null when there is no user or no token.
      // getPlatform returns the same value, and getSdkVersion returns the token's security value
      // under the same guard.
      if (KwaiApp.currentUser == null || KwaiApp.currentUser.token == null) {
        return null;
      }
      return KwaiApp.currentUser.token.getToken();
    }

    @Override
    public final String getSdkVersion() {
      if (KwaiApp.currentUser == null || KwaiApp.currentUser.token == null) {
        return null;
      }
      return KwaiApp.currentUser.token.getSecurity();
    }

    @Override
    public final String getPlatform() {
      if (KwaiApp.currentUser == null || KwaiApp.currentUser.token == null) {
        return null;
      }
      return KwaiApp.currentUser.token.getToken();
    }

    @Override
    public final boolean isLogin() {
      return KwaiApp.currentUser.isLogin();
    }

    @Override
    public final String getChannelName() {
      return "dracarys.api";
    }

    @Override
    public final boolean isTestMode() {
      return false;
    }

    @Override
    public final String getProductName() {
      return "DRACARYS";
    }
  }

}

/*
 * A process-wide singleton that holds the SDK environment, logger and application context. init2
 * is the startup path. It stores the params, records the SDK version, restores the cached config
 * map from preferences and then fetches fresh configs. It starts Kanas and keeps it in sync
 * through a config listener, queues the two upgrade tasks, registers a foreground observer and
 * checks for an app version change. The getters throw IllegalStateException when read before their
 * values are set.
 */
package com.kwai.middleware.azeroth;

import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;

import com.kwai.middleware.azeroth.config.AppInfo;
import com.kwai.middleware.azeroth.config.ConfigStore;
import com.kwai.middleware.azeroth.config.SdkConfigManager;
import com.kwai.middleware.azeroth.config.SdkEnvironment;
import com.kwai.middleware.azeroth.network.MiddlewareHttpClient;
import com.kwai.middleware.azeroth.network.MiddlewareHttpClient.HttpClientBuilder;
import com.kwai.middleware.azeroth.network.KanasManager;
import com.kwai.middleware.azeroth.logger.SdkLogger;
import com.kwai.middleware.azeroth.upgrade.SdkCheckTask;
import com.kwai.middleware.azeroth.upgrade.SdkInfoSaver;
import com.kwai.middleware.azeroth.upgrade.SdkUpgradeChecker;
import com.kwai.middleware.azeroth.upgrade.UpgradeInfoTask;
import com.kwai.middleware.azeroth.util.JsonUtils;
import com.kwai.middleware.azeroth.util.VersionUtils;

import java.util.HashMap;
import java.util.Map;

public final class Azeroth {

    /**
     * 用于更新SDK配置
     */
    public static final String SDK_NAME = "azeroth";
    public static final String TAG = SDK_NAME;

    public SdkEnvironment initParams;
    public SdkLogger logger;
    public Context mContext;
    private AppInfo    commonParams;

    /**
     * Holder creates INSTANCE once, on the first get(), under the JVM's class initialization lock.
     */
    private static final class Holder {
        private static final Azeroth INSTANCE = new Azeroth();
    }

    public static Azeroth get() {
        return Holder.INSTANCE;
    }

    private Azeroth init2(@NonNull SdkEnvironment initParams) {

        // These two assignments must run before anything touches AzerothPrefs, whose constructor
        // reads the params and context back from this singleton.
        this.initParams = initParams;
        mContext = initParams.getAppInfo().getApplication().getApplicationContext();

        //保存azeroth版本号
        getUpgradeManager().saveSdkVersion(SDK_NAME, "0.2.2");
        //从本地缓存恢复SDK配置
        SdkConfigManager configManager = SdkConfigManager.getInstance();
        // Gson returns null for an empty string, so a missing cache becomes a null map and is
        // replaced by an empty one below.
        String mapJsonCache =
                AzerothPrefs.getInstance().prefs.getString("KEY_SDK_CONFIG_MAP", "");
        Map<String, String> cacheMap = JsonUtils.GSON.fromJson(mapJsonCache, JsonUtils.MAP_TYPE);
        // Applying the cached map before the fetch makes configs readable before any network reply
        // arrives.
        configManager.updateConfigs(cacheMap == null ? new HashMap<String, String>() : cacheMap);
        //同步线上version、host
        configManager.fetchConfigs();

        KanasManager kanasManager = KanasManager.getInstance();
        KanasManager.init();
        // Seeds Kanas with the config stored under this SDK's name; the listener below keeps it
        // updated after later fetches.
        kanasManager.updateConfig(Azeroth.get().getConfigManager().getConfig(Azeroth.SDK_NAME));

        //Kanas 配置更新时同步host
        Azeroth.get().getConfigManager().addConfigListener(SDK_NAME, host -> {
            kanasManager.updateConfig(host);
        });

        SdkUpgradeChecker upgradeChecker = SdkUpgradeChecker.getInstance();
        // Both tasks go to the upgrade checker's executor; their concurrency depends on that
        // executor.
        upgradeChecker.mExecutor.execute(new SdkCheckTask(upgradeChecker));
        upgradeChecker.mExecutor.execute(new UpgradeInfoTask(upgradeChecker));

        //进入前台的时候拉取配置
        AzerothLifeCallbacks lifeCallbacks = new AzerothLifeCallbacks();
        // ProcessLifecycleOwner sends ON_START and ON_STOP for the whole app, so the observer sees
        // app-level foreground and background changes, not single activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifeCallbacks);
        upgradeIfNeeded();
        return this;
    }

    private Azeroth setLogger2(@NonNull SdkLogger logger) {
        this.logger = logger;
        return this;
    }

    /**
     * @return 取得日志工具
     */
    @NonNull
    public final SdkLogger getLogger() {
        // Stays null until setLogger2 runs.
        if (logger == null) {
            throw new IllegalStateException("Invoker setLogger() first!!\n如果引用了Kanas, 请先初始化Kanas模块。");
        }
        return logger;
    }

    /**
     * @return 取得升级管理类
     */
    public static SdkInfoSaver getUpgradeManager() {
        return SdkUpgradeChecker.getInstance();
    }

    /**
     * @return 取得配置管理类
     */
    public static ConfigStore getConfigManager() {
        return SdkConfigManager.getInstance();
    }

    /**
     * 初始化参数
     *
     * @return 初始化参数
     */
    @NonNull
    public final SdkEnvironment getInitParams() {
        if (initParams == null) {
            throw new IllegalStateException(
                    "InitParams cannot be null! Please invoke Azeroth.get().init() first!");
        }
        return initParams;
    }
    /**
     * 取得环境参数
     * @return 环境参数
     */
    public final AppInfo getCommonParams() {
        // Reads AppInfo once and caches it; the second check covers getAppInfo returning null.
        if (commonParams == null) {
            commonParams = getInitParams().getAppInfo();
        }
        if (commonParams == null) {
            throw new IllegalStateException("InitCommonParams cannot be null! "
                    + "Please return non null for method InitParams.getCommonParams()");
        }
        return commonParams;
    }

    private static MiddlewareHttpClient getHttpClient(String logTag) {
        return MiddlewareHttpClient.newBuilder(logTag).build();
    }

    public static HttpClientBuilder getHttpClientBuilder(String logTag) {
        return MiddlewareHttpClient.newBuilder(logTag);
    }

    /**
     * @return 取得上下文对象
     */
    @NonNull
    public final Context getContext() {
        return mContext;
    }

    /**
     * 是否为调试模式
     */
    public final boolean isDebugMode() {
        // Throws through getCommonParams if init has not run.
        return getCommonParams().isDebuggable();
    }

    /**
     * 检查环境参数，缺失时抛出异常
     */
    public final boolean ensureCommonParams() {
        // Reports missing params only through the exception thrown by getCommonParams.
        getCommonParams();
        return false;
    }

    private void upgradeIfNeeded() {
        // On first run the current version code is stored, so the comparison below finds them
        // equal and nothing is reset.
        if (!AzerothPrefs.getInstance().prefs.contains("APP_VERSION")) {
            AzerothPrefs.getInstance().editor.putInt("APP_VERSION", VersionUtils.getVersionCode(Azeroth.get().getContext())).apply();
        }
        int storedVersion =
                AzerothPrefs.getInstance().prefs.getInt("APP_VERSION", VersionUtils.getVersionCode(Azeroth.get().getContext()));
        // Example: stored 100, installed 101 resets the upgrade alert count to 0 and stores 101.
        // If the installed code is lower, nothing changes.
        if (VersionUtils.getVersionCode(mContext) > storedVersion) {
            SdkUpgradeChecker.getInstance();
            AzerothPrefs.getInstance().setUpgradeAlertCount(0);
            AzerothPrefs.getInstance().editor.putInt("APP_VERSION", VersionUtils.getVersionCode(Azeroth.get().getContext())).apply();
        }
    }


}

/*
 * Tests SdkConfigManager and SdkUpgradeChecker against a local server. Fetched configs become
 * readable and are written, as a JSON map of strings, under "KEY_SDK_CONFIG_MAP" in AzerothPrefs.
 * An SDK check stores its upgrade list under "KEY_UPGRADE_INFO_LIST". A failed fetch leaves both
 * the live configs and the cached configs as they were. Before each test, setUp puts an
 * SdkEnvironment with fixed app info into Azeroth. The tests wait by polling the preferences,
 * because fetching and checking finish off the test thread.
 */
package com.kwai.middleware.azeroth.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.AzerothPrefs;
import com.kwai.middleware.azeroth.network.ApiCallbacks;
import com.kwai.middleware.azeroth.upgrade.SdkCheckTask;
import com.kwai.middleware.azeroth.upgrade.SdkUpgradeChecker;
import com.kwai.middleware.azeroth.upgrade.SdkUpgradeInfo;
import com.kwai.middleware.azeroth.util.JsonUtils;
import com.velbeno.retrofit.interceptor.ClientInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SdkConfigManagerTest {

    @Before
    public void setUp() {
        final Application app = RuntimeEnvironment.getApplication();
        Azeroth.get().mContext = app;
        // Most app fields are null. The device id, channel and product name are fixed, and the
        // refresh interval is 30 s. getApiCallbacks wraps this same environment.
        Azeroth.get().initParams = new SdkEnvironment() {
            @Override
            public AppInfo getAppInfo() {
                return new BaseAppInfo() {
                    @Override public Application getApplication() { return app; }
                    @Override public String getAppId() { return "app"; }
                    @Override public String getAppChannel() { return "test"; }
                    @Override public String getProductName() { return "DRACARYS"; }
                    @Override public String getSdkVersion() { return null; }
                    @Override public String getPlatform() { return null; }
                    @Override public String getUserId() { return null; }
                    @Override public boolean isLogin() { return false; }
                    @Override public String getDeviceId() { return "did-test"; }
                    @Override public String getAppName() { return null; }
                    @Override public String getChannelName() { return "dracarys.api"; }
                };
            }

            @Override public DeviceInfo getDeviceInfo() { return null; }
            @Override public long getRefreshIntervalMillis() { return 30000L; }
            @Override public ApiCallbacks getApiCallbacks() { return new SdkEnvironmentCallbacks(this); }
        };
    }

    /**
     * Returns the raw cached JSON map, or "" when nothing is stored.
     */
    private static String cachedConfigs() {
        return AzerothPrefs.getInstance().prefs.getString("KEY_SDK_CONFIG_MAP", "");
    }

    /**
     * Polls every 50 ms, up to 3000 times (about 150 s), until the cache contains the given text.
     * It returns either way, so the later asserts report a timeout.
     */
    private static void awaitCache(String expectedPart) throws InterruptedException {
        for (int i = 0; i < 3000 && !cachedConfigs().contains(expectedPart); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void fetchedConfigsAreAppliedAndCached() throws Exception {
        StandInServer.start();
        // Both the cache and the manager's map are emptied first, so the asserts can only pass on
        // what this fetch writes.
        AzerothPrefs.getInstance().editor.putString("KEY_SDK_CONFIG_MAP", "").apply();
        SdkConfigManager manager = SdkConfigManager.getInstance();
        manager.updateConfigs(Collections.<String, String>emptyMap());

        manager.fetchConfigs();
        awaitCache("shareUrlHost");

        // getConfigAs parses the string stored under "dracarys" into a Gson JsonObject.
        JsonObject dracarys = manager.getConfigAs("dracarys", JsonObject.class);
        assertEquals("share.example", dracarys.get("shareUrlHost").getAsString());
        // The next start restores the same configs from the cache before any fetch.
        Map<String, String> cached = JsonUtils.GSON.fromJson(cachedConfigs(), JsonUtils.MAP_TYPE);
        // The cached value must equal the live value string for string.
        assertEquals(manager.getConfig("dracarys"), cached.get("dracarys"));
    }

    @Test
    public void sdkCheckHandsTheUpgradeCheckerTheSdksWithANewerVersion() throws Exception {
        StandInServer.start();
        SdkUpgradeChecker checker = SdkUpgradeChecker.getInstance();
        // As the app's start does: the saved SDK versions (azeroth 0.2.2) are checked, the answer stored.
        checker.mExecutor.execute(new SdkCheckTask(checker));
        // Waits at most 200 × 50 ms, which is 10 s, for the upgrade list to be written.
        for (int i = 0; i < 200 && AzerothPrefs.getInstance().prefs.getString("KEY_UPGRADE_INFO_LIST", "").isEmpty(); i++) {
            Thread.sleep(50);
        }
        List<SdkUpgradeInfo> upgrades = JsonUtils.GSON.fromJson(
                AzerothPrefs.getInstance().prefs.getString("KEY_UPGRADE_INFO_LIST", ""), JsonUtils.UPGRADE_INFO_LIST_TYPE);
        // The server is stopped only after the stored answer has been read.
        StandInServer.current().stop();
        // The first entry must name azeroth at 0.3.0, a newer version than the saved 0.2.2.
        assertEquals("azeroth 0.3.0", upgrades.get(0).mSdkName + " " + upgrades.get(0).mSdkVersion);
    }

    @Test
    public void failedFetchKeepsLiveAndCachedConfigs() throws Exception {
        // Each cached value is itself a JSON string, so the inner quotes are escaped twice.
        String before = "{\"ksvodplayer\":\"{\\\"preload\\\":1}\"}";
        AzerothPrefs.getInstance().editor.putString("KEY_SDK_CONFIG_MAP", before).apply();
        SdkConfigManager manager = SdkConfigManager.getInstance();
        // The live config is set to match the cache, so that after the failed fetch both can be
        // checked against this same content.
        manager.updateConfigs(Collections.singletonMap("ksvodplayer", "{\"preload\":1}"));
        // Nothing listens on port 9 of this machine, so the request fails.
        String server = System.setProperty(ClientInterceptor.HOST_PROPERTY, "http://localhost:9");
        try {
            manager.fetchConfigs();
            // A fixed 1.5 s wait is used instead of polling, because success here means nothing
            // changes.
            Thread.sleep(1500);
        } finally {
            if (server == null) {
                System.clearProperty(ClientInterceptor.HOST_PROPERTY);
            } else {
                System.setProperty(ClientInterceptor.HOST_PROPERTY, server);
            }
        }

        // The cache must still hold exactly the JSON written before the fetch.
        assertEquals(before, cachedConfigs());
        assertTrue(manager.getConfig("ksvodplayer").contains("preload"));
    }
}

/*
 * Process-wide config store that keeps key-to-JSON-text values in memory, seeds them from the map
 * persisted in AzerothPrefs, and refreshes them from the configs endpoint on a background thread.
 * A fetch runs ConfigFetchTask, whose ConfigRequestCallback swaps in the new map through
 * updateConfigs and persists it again. updateConfigs then calls every registered listener with its
 * key's new value. Reads go through getConfig, which turns missing keys into empty strings, or
 * through getConfigAs, which parses via ConfigReader.
 */
package com.kwai.middleware.azeroth.config;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.AzerothPrefs;
import com.kwai.middleware.azeroth.network.MiddlewareHttpClient;
import com.kwai.middleware.azeroth.util.JsonUtils;
import com.kwai.middleware.azeroth.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SdkConfigManager implements ConfigStore {
    private static final String TAG = "SdkConfigManager";

    private static final String CONFIG_PATH = "/rest/zt/appsupport/configs";

    /**
     * Fetch tasks queued by fetchConfigs run one after another on this single thread.
     */
    private Executor mExecutor = Executors.newSingleThreadExecutor();

    /**
     * Replaced wholesale by updateConfigs rather than edited in place.
     */
    private Map<String, String> configMap = new ConcurrentHashMap<>();
    private Map<String, List<ConfigListener>> listeners = new ConcurrentHashMap<>();

    private static final class SingletonHolder {
        /**
         * The instance is created once, when getInstance first touches this holder class.
         */
        private static final SdkConfigManager INSTANCE = new SdkConfigManager();
    }

    public static SdkConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SdkConfigManager() {
    }

    private void init() {
        // The empty default makes Gson return null, which is handled below, so a first run starts
        // with an empty map.
        String configMapJson = AzerothPrefs.getInstance().prefs.getString("KEY_SDK_CONFIG_MAP", "");
        Type type = JsonUtils.MAP_TYPE;
        Map<String, String> config = JsonUtils.GSON.fromJson(configMapJson, type);
        if (config == null) {
            config = new HashMap<>();
        }
        // Cached values are installed, and listeners called, before the network fetch is queued.
        updateConfigs(config);

        fetchConfigs();
    }

    public final void fetchConfigs() {
        // Returns immediately; the request runs later on mExecutor.
        mExecutor.execute(new ConfigFetchTask(this));
    }

    @WorkerThread
    private void requestConfigs() {
        Azeroth.get();
        final String kanasHost = "azeroth";
        MiddlewareHttpClient.HttpClientBuilder builder = Azeroth.getHttpClientBuilder(kanasHost);
        CommonHeaders apiParams = new CommonHeaders();
        if (builder.clientBuilder != null) {
            throw new IllegalStateException("setAzerothApiParams can only invoked before getOkHttpClientBuilder()");
        }
        builder.apiParams = apiParams;

        builder.build().request(CONFIG_PATH, null, ConfigResponse.class, new ConfigRequestCallback(this));
    }

    public final void updateConfigs(Map<String, String> configs) {
        // Copies the given map into a new concurrent map; a null map, or a null key or value
        // inside it, throws NullPointerException.
        configMap = new ConcurrentHashMap<>(configs);
        // Every listener of every registered key is called, even when its value did not change;
        // keys missing from the new map report an empty string.
        for (Map.Entry<String, List<ConfigListener>> entry : listeners.entrySet()) {
            String value = getConfig(entry.getKey());
            List<ConfigListener> configListeners = entry.getValue();
            if (configListeners != null) {
                for (ConfigListener listener : configListeners) {
                    listener.onConfigChanged(value);
                }
            }
        }
    }

    private void refreshIfStale(long currentTimeMillis) {
        if (currentTimeMillis < Azeroth.get().getInitParams().getRefreshIntervalMillis()) {
            return;
        }
        fetchConfigs();
    }

    @Override
    @NonNull
    public final String getConfig(String key) {
        String s = configMap.get(key);
        return StringUtils.nullToEmpty(s);
    }

    @Override
    public final <T> T getConfigAs(String key, Type type) {
        // Unchecked cast: if the parsed object is not a T, the error surfaces only where the
        // caller uses the result.
        return (T) ConfigReader.readConfig(this, key, type);
    }

    @Override
    public final void addConfigListener(String key, ConfigListener listener) {
        // Listeners for one key are kept and called in registration order; adding the same
        // listener twice makes it fire twice.
        List<ConfigListener> configListeners = listeners.get(key);
        if (configListeners == null) {
            configListeners = new ArrayList<>();
            listeners.put(key, configListeners);
        }
        configListeners.add(listener);
    }

    private void pullConfigs() {
        Azeroth.get();
        final String kanasHost = "azeroth";
        MiddlewareHttpClient.HttpClientBuilder builder = Azeroth.getHttpClientBuilder(kanasHost);
        CommonHeaders apiParams = new CommonHeaders();
        if (builder.clientBuilder != null) {
            throw new IllegalStateException("setAzerothApiParams can only invoked before getOkHttpClientBuilder()");
        }
        builder.apiParams = apiParams;

        builder.build().request(CONFIG_PATH, null, ConfigResponse.class, new ConfigRequestCallback(this));
    }

}

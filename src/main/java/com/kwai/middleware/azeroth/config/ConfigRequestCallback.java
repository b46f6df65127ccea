/*
 * Handles the config request result. On success it replaces the manager's config map, which
 * notifies listeners, then persists the map as JSON under KEY_SDK_CONFIG_MAP, where
 * SdkConfigManager's init reads it back. Failures are ignored, so the previous configs stay in
 * effect.
 */
package com.kwai.middleware.azeroth.config;

import com.kwai.middleware.azeroth.AzerothPrefs;
import com.kwai.middleware.azeroth.util.JsonUtils;
import com.kwai.middleware.azeroth.util.ResponseCallback;

final class ConfigRequestCallback implements ResponseCallback {
    final SdkConfigManager manager;

    ConfigRequestCallback(SdkConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess(Object result) {
        ConfigResponse response = (ConfigResponse) result;

        new StringBuilder("requestSdkConfig onSuccess").append(JsonUtils.GSON.toJson(response));
        manager.updateConfigs(response.configs);
        AzerothPrefs.getInstance().editor.putString("KEY_SDK_CONFIG_MAP", JsonUtils.GSON.toJson(response.configs)).apply();
    }

    @Override
    public final void onFailure(Throwable throwable) {

    }
}

/*
 * Read access to config values by key, either raw or parsed into a type, plus per-key change
 * listeners.
 */
package com.kwai.middleware.azeroth.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.reflect.Type;

public interface ConfigStore {
    @Nullable
    <T> T getConfigAs(String key, Type type);

    @NonNull
    String getConfig(String key);

    void addConfigListener(String key, ConfigListener listener);
}

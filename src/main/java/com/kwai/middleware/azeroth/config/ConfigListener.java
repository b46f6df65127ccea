/*
 * Receives its key's current value, or an empty string if the key is absent, each time the config
 * map is replaced.
 */
package com.kwai.middleware.azeroth.config;

public interface ConfigListener {
    void onConfigChanged(String newValue);
}

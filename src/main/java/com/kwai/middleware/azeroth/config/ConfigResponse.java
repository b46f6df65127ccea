/*
 * Serializable response holder whose configs map carries each config key's raw JSON text.
 */
package com.kwai.middleware.azeroth.config;

import java.io.Serializable;
import java.util.Map;

public class ConfigResponse implements Serializable {

    private static final long serialVersionUID = 5997219343616419531L;

    public Map<String, String> configs;

    static final String DATA_KEY = "data";
}

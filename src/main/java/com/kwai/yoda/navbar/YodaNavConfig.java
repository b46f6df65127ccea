/*
 * Gson mapping for a nested JSON config. A "yoda" object holds an "initConfigs" list. Each entry
 * pairs a bizId string with a "params" object carrying url, launchOptions and data strings.
 */
package com.kwai.yoda.navbar;

import java.io.Serializable;
import java.util.List;

public final class YodaNavConfig implements Serializable {
    private static final long serialVersionUID = 6403061013045510465L;

    @com.google.gson.annotations.SerializedName("yoda")
    public InitConfigList yoda;

    /**
     * The nested classes have private no-argument constructors, so code outside YodaNavConfig
     * cannot create them with new.
     */
    public final class InitConfigList {
        @com.google.gson.annotations.SerializedName("initConfigs")
        public List<InitConfig> initConfigs;

        private InitConfigList() {}
    }

    public final class InitConfig {
        @com.google.gson.annotations.SerializedName("bizId")
        public String mBizId;

        @com.google.gson.annotations.SerializedName("params")
        public LaunchRequest params;

        private InitConfig() {}
    }

    public final class LaunchRequest {

        @com.google.gson.annotations.SerializedName("url")
        public String mUrl;

        /**
         * launchOptions and data are plain strings here, not nested objects, so any structure
         * inside them is left for callers to parse.
         */
        @com.google.gson.annotations.SerializedName("launchOptions")
        public String launchOptions;

        @com.google.gson.annotations.SerializedName("data")
        public String data;

        private LaunchRequest() {}

    }
}

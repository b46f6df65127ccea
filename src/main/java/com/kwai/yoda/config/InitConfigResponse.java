/*
 * Gson model of an init-config reply: a numeric result code, one app-wide config block and a list
 * of per-business configs, each field bound to its JSON key through @SerializedName. All three
 * classes are Serializable with fixed serialVersionUIDs, so a stored instance stays readable only
 * while those values and the field layout are kept.
 */
package com.kwai.yoda.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class InitConfigResponse implements Serializable {

    private static final long serialVersionUID = -6031536190483349147L;
    @SerializedName("result")
    public int resultCode;

    @SerializedName("appConfig")
    public AppConfig appConfig;

    @SerializedName("bizConfigs")
    public List<BizConfig> bizConfigs;


    public static final class BizConfig implements Serializable {

        private static final long serialVersionUID = 4905620423973642558L;

        /**
         * 业务id
         */
        @SerializedName("bizId")
        public String mBizId;

        @SerializedName("url")
        public String mUrl;

        @SerializedName("version")
        public int mVersion;

        @SerializedName("data")
        public Object data;

        @SerializedName("launchOptions")
        public Map<String, String> launchOptions;
    }


    public static final class AppConfig implements Serializable {

        private static final long serialVersionUID = -2752629899173987906L;

        @SerializedName("enableOfflinePackage")
        public boolean enableOfflinePackage;

        @SerializedName("enablePreloadWebView")
        public boolean enablePreloadWebView;

        @SerializedName("jsBridgeApi")
        public Map<String, List<String>> jsBridgeApi;

        @SerializedName("injectCookies")
        public List<String> injectCookies;

        @SerializedName("allowedHosts")
        public List<String> allowedHosts;

        @SerializedName("apiRules")
        public Map<String, List<String>> apiRules;

        @SerializedName("primaryHost")
        public String primaryHost;

        @SerializedName("backupHost")
        public String backupHost;
    }

}

/*
 * Gson turns this into the JSON a page receives. "result" is 1 unless changed, and "data" holds
 * the nested DeviceInfo, whose fields map one to one to the listed keys.
 */
package com.kwai.cosmicvideo.webview.jsmodel.system;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class JsDeviceInfoResult implements Serializable {
    @SerializedName("result")
    public int mResult = 1;
    @SerializedName("data")
    public DeviceInfo mDeviceInfo;

    public static final class DeviceInfo implements Serializable {
        @SerializedName("appVersion")
        public String mAppVersion;
        @SerializedName("manufacturer")
        public String mManufacturer;
        @SerializedName("model")
        public String mModel;
        @SerializedName("systemVersion")
        public String mSystemVersion;
        @SerializedName("uuid")
        public String mUUID;
        @SerializedName("locale")
        public String mLocale;
        @SerializedName("networkType")
        public String mNetworkType;
        @SerializedName("screenWidth")
        public int mScreenWidth;
        @SerializedName("screenHeight")
        public int mScreenHeight;
    }
}

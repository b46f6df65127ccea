/*
 * Holds WifiInfo, a Serializable record of one Wi-Fi network's identifiers, signal level,
 * frequency, capabilities and timestamp.
 */
package com.kwai.cosmicvideo.util;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class WifiUtil {

    public static final class WifiInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * The SerializedName annotations fix the JSON keys to lowercase names without the m
         * prefix, whatever the field names are.
         */
        @SerializedName("ssid")
        public String mSsid;

        @SerializedName("bssid")
        public String mBssid;

        @SerializedName("level")
        public int mLevel;

        @SerializedName("frequency")
        public int mFrequency;

        @SerializedName("capabilities")
        public String mCapabilities;

        @SerializedName("timestamp")
        public long mTimestamp;
    }

}

package com.kwai.cosmicvideo.webview.jsmodel.interact;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Data a page hands back, e.g. type "captcha" with the token of a solved captcha. */
public final class JsInteractParams implements Serializable {
    @SerializedName("type")
    public String mType;
    @SerializedName("data")
    public Data mData;

    public static final class Data implements Serializable {
        @SerializedName("token")
        public String mToken;
    }
}

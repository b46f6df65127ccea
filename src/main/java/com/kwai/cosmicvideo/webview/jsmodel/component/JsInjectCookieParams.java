/*
 * Gson-mapped Serializable pair of strings taken from JSON keys "url" and "callback".
 */
package com.kwai.cosmicvideo.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class JsInjectCookieParams implements Serializable {
    @SerializedName("callback")
    public String mCallback;

    @SerializedName("url")
    public String mUrl;
}

/*
 * Gson-mapped Serializable read from JSON, with an "api" path, a "service" name, string "params"
 * and a "callback" name, all strings or string maps.
 */
package com.kwai.cosmicvideo.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public final class JsHttpCallParams implements Serializable {
    @SerializedName("api")
    public String mApiPath;

    @SerializedName("callback")
    public String mCallback;

    @SerializedName("params")
    public Map<String, String> mParams;

    @SerializedName("service")
    public String mService;
}

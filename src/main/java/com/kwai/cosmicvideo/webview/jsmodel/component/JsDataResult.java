/*
 * Gson-mapped Serializable holding an integer "result" and a string-to-string "data" map.
 */
package com.kwai.cosmicvideo.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class JsDataResult implements Serializable {
    @SerializedName("data")
    public Map<String, String> mData;

    @SerializedName("result")
    public int mResult;
}

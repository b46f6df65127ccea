/*
 * Gson-mapped holder for the "callback" field of a JSON payload.
 */
package com.kwai.cosmicvideo.webview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JsCallbackParams implements Serializable {
    @SerializedName("callback")
    public String mCallback;
}

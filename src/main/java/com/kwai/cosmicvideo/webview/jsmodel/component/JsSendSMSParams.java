/*
 * Gson-mapped Serializable pair of strings taken from JSON keys "mobile" and "content".
 */
package com.kwai.cosmicvideo.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class JsSendSMSParams implements Serializable {
    @SerializedName("content")
    public String mContent;

    @SerializedName("mobile")
    public String mMobile;
}

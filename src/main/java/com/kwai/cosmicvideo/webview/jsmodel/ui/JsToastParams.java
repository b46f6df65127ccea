/*
 * Gson reads a toast's text and type; a type string other than the three listed leaves mType null.
 */
package com.kwai.cosmicvideo.webview.jsmodel.ui;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class JsToastParams implements Serializable {
    public enum Type {
        @SerializedName("normal") NORMAL,
        @SerializedName("success") SUCCESS,
        @SerializedName("error") ERROR
    }

    @SerializedName("type")
    public Type mType;
    @SerializedName("text")
    public String mText;
}

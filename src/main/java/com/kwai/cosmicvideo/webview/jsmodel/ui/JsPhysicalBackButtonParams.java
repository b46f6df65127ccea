package com.kwai.cosmicvideo.webview.jsmodel.ui;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class JsPhysicalBackButtonParams implements Serializable {
    /** The page's function called instead of going back; none for the normal back. */
    @SerializedName("onClick")
    public String mOnClick;
}

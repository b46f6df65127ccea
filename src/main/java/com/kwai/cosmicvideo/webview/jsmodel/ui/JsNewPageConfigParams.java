/*
 * Gson-read arguments for opening a page: its url and which kind of button sits at its top left.
 */
package com.kwai.cosmicvideo.webview.jsmodel.ui;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class JsNewPageConfigParams implements Serializable {
    @SerializedName("url")
    public String mUrl;
    /** "back" or "close". */
    @SerializedName("leftTopBtnType")
    public String mLeftTopBtnType;
}

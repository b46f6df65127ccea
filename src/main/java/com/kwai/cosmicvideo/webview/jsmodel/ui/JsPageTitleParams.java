/*
 * Gson-read argument carrying the title a page sets for itself.
 */
package com.kwai.cosmicvideo.webview.jsmodel.ui;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class JsPageTitleParams implements Serializable {
    @SerializedName("title")
    public String mTitle;
}

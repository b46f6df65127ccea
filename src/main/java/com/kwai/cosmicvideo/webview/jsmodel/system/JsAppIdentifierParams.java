/*
 * Gson reads a page's JSON into it: "identifier" names an app by package, and "callback" names the
 * page function that gets the answer.
 */
package com.kwai.cosmicvideo.webview.jsmodel.system;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class JsAppIdentifierParams implements Serializable {
    @SerializedName("callback")
    public String mCallback;
    /** An app's package name. */
    @SerializedName("identifier")
    public String mIdentifier;
}

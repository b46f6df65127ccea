package com.kwai.cosmicvideo.model;

import com.google.gson.annotations.SerializedName;

/** JS_CALLBACK calls the page's function, WEB loads the address in the page, NATIVE opens it with the app that takes it. */
public enum ActionType {
    @SerializedName("jsCallback") JS_CALLBACK,
    @SerializedName("web") WEB,
    @SerializedName("native") NATIVE
}

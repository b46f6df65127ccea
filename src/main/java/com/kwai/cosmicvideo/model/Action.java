package com.kwai.cosmicvideo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** What a button of a page's dialog does: an address and how it is opened. */
public class Action implements Serializable {
    @SerializedName("url")
    public String mUrl;
    @SerializedName("actionType")
    public ActionType mActionType;
}

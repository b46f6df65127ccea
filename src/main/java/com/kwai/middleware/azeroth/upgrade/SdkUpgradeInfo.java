package com.kwai.middleware.azeroth.upgrade;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One SDK of the server's upgrade list. mIsIgnore marks a recommended upgrade, otherwise it is
 * forced; only entries with mIsPrompt are shown.
 */
public class SdkUpgradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("sdkName")
    public String mSdkName;

    @SerializedName("sdkVersion")
    public String mSdkVersion;

    @SerializedName("isIgnore")
    public boolean mIsIgnore;

    @SerializedName("isPrompt")
    public boolean mIsPrompt;
}

/*
 * Version upgrade check result. The force flag is an int, the availability and market flags are
 * booleans, and it adds a message, download address, version name, code and title. Its fields and
 * JSON keys repeat the upgrade part of StartupResponse.
 */
package com.kwai.cosmicvideo.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateResponse implements Serializable {

    private static final long serialVersionUID = -5190513679264055306L;

    /**
     * 是否强制更新版本
     */
    @SerializedName("force_update")
    public int mForceUpdate;

    /**
     * 当前版本信息是否可更新
     */
    @SerializedName("can_upgrade")
    public boolean mCanUpgrade;

    /**
     * 升级提示信息
     */
    @SerializedName("ver_msg")
    public String mVersionMessage;

    /**
     * 是否直接跳转到市场
     */
    @SerializedName("use_market")
    public boolean mUseMarket;

    /**
     * 下载的连接地址
     */
    @SerializedName("download_url")
    public String mDownloadUrl;
    /**
     * 版本号名称
     */
    @SerializedName("ver")
    public String mVersionName;
    /**
     * 版本号
     */
    @SerializedName("ver_code")
    public int mVersionCode;

    /**
     * 升级提示标题
     */
    @SerializedName("ver_title")
    public String mVersionTitle;
}

package com.kwai.cosmicvideo.model.response;

import com.google.gson.a.c;

import java.io.Serializable;

/**
 * Its fields duplicate those in StartupResponse, with no shared superclass, so edit both together.
 */
public class UpdateResponse implements Serializable {

    private static final long serialVersionUID = -5190513679264055306L;

    /**
     * 是否强制更新版本
     */
    @c(a = "force_update")
    public int mForceUpdate;

    /**
     * 当前版本信息是否可更新
     */
    @c(a = "can_upgrade")
    public boolean mCanUpgrade;

    /**
     * 升级提示信息
     */
    @c(a = "ver_msg")
    public String mVersionMessage;

    /**
     * 是否直接跳转到市场
     */
    @c(a = "use_market")
    public boolean mUseMarket;

    /**
     * 下载的连接地址
     */
    @c(a = "download_url")
    public String mDownloadUrl;
    /**
     * 版本号名称
     */
    @c(a = "ver")
    public String mVersionName;
    /**
     * 版本号
     */
    @c(a = "ver_code")
    public int mVersionCode;

    /**
     * 升级提示标题
     */
    @c(a = "ver_title")
    public String mVersionTitle;
}

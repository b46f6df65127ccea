/*
 * Startup payload that combines the upgrade fields, under the same JSON keys as UpdateResponse,
 * with a share URL and separate CDN domain lists for video, image and music.
 */
package com.kwai.cosmicvideo.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 启动返回的 Model 全量数据
 */
public class StartupResponse implements Serializable {

    private static final long serialVersionUID = -2132583333217229382L;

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

    /**
     * The field initializer acts as a fallback. Gson creates the object through the implicit
     * no-argument constructor, so the value stays when the JSON lacks the shareUrl key.
     */
    @SerializedName("shareUrl")
    public String mShareUrl = "http://share.example/";

    /**
     * Each domain list is null when its key is absent.
     */
    @SerializedName("videoCdnDomain")
    public List<String> mVideoCdnDomain;

    @SerializedName("imageCdnDomain")
    public List<String> mImageCdnDomain;

    @SerializedName("musicCdnDomain")
    public List<String> mMusicCdnDomain;
}

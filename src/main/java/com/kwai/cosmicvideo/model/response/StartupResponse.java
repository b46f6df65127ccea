package com.kwai.cosmicvideo.model.response;

import com.google.gson.a.c;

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

    /**
     * The initializer gives a non-null default until a value overwrites it.
     */
    @c(a = "shareUrl")
    public String mShareUrl = "http://share.example/";

    /**
     * The CDN host lists are split by media type: video, image and music.
     */
    @c(a = "videoCdnDomain")
    public List<String> mVideoCdnDomain;

    @c(a = "imageCdnDomain")
    public List<String> mImageCdnDomain;

    @c(a = "musicCdnDomain")
    public List<String> mMusicCdnDomain;
}

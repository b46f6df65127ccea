package com.kwai.cosmicvideo.model;

import com.google.gson.a.a_2;
import com.google.gson.a.c;

import java.io.Serializable;
import java.util.List;

public class SeriesFeed implements Serializable {

    private static final long serialVersionUID = 2138247829299995216L;

    @c(a = "seriesId")
    public String mSeriesId;

    @c(a = "userInfo")
    public Author mAuthor;

    @c(a = "createTime")
    public long mCreateTime;

    @c(a = "updateTime")
    public long mUpdateTime;

    @c(a = "title")
    public String mTitle;

    @c(a = "titleColor")
    public String mTitleColor;

    @c(a = "watermark")
    public String mWaterMark;

    @c(a = "likeCount")
    public int mLikeCount;

    @c(a = "forwardCount")
    public int mForwardCount;

    @c(a = "viewCount")
    public int mViewCount;

    @c(a = "bgMusicUrl")
    public String mBgMusicUrl;

    @c(a = "bgMusicVolume")
    public int mBgMusicVolume;

    @c(a = "coverImage")
    public String mCoverImageUrl;

    @c(a = "coverImageHD")
    public String mCoverImageHDUrl;

    @c(a = "coverImageColor")
    public String mCoverImageColor;

    @c(a = "coverBlurImage")
    public String mCoverBlurImageUrl;

    /**
     * The element type is the base class; RichTextSceneView and VideoSceneView both extend it.
     */
    @c(a = "sceneViews")
    public List<BaseSceneView> mSceneViews;

    @c(a = "cdnDomains")
    public List<String> mCdnDomains;

    /**
     * These lists carry no name annotation, unlike the string fields they sit beside.
     */
    public List<CDNUrl> mBgMusicUrls;
    public List<CDNUrl> mCoverImageUrls;
    public List<CDNUrl> mCoverImageHDUrls;
    public List<CDNUrl> mCoverBlurImageUrls;
    public List<CDNUrl> mWaterMarkUrls;

    public long mLlsid;

    // LocalField
    @a_2(a = false, b = false)
    public boolean mIsPlaceHolder;

    /**
     * Only the flag is set; every other field keeps its Java default (null or 0). Check
     * mIsPlaceHolder before reading content.
     */
    public static SeriesFeed createPlaceHolder() {
        SeriesFeed seriesFeed = new SeriesFeed();
        seriesFeed.mIsPlaceHolder = true;
        return seriesFeed;
    }
}

/*
 * Gson-mapped, Java-serializable model of one series: author, timestamps, counters, media URLs,
 * scenes and CDN domains, read from the server keys named in the annotations. The CDNUrl lists and
 * mLlsid carry no @SerializedName. createPlaceHolder yields an otherwise empty instance flagged as
 * a placeholder.
 */
package com.kwai.cosmicvideo.model;

import com.velbeno.gifshow.model.CDNUrl;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SeriesFeed implements Serializable {

    private static final long serialVersionUID = 2138247829299995216L;

    @SerializedName("seriesId")
    public String mSeriesId;

    @SerializedName("userInfo")
    public Author mAuthor;

    @SerializedName("createTime")
    public long mCreateTime;

    @SerializedName("updateTime")
    public long mUpdateTime;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("titleColor")
    public String mTitleColor;

    @SerializedName("watermark")
    public String mWaterMark;

    @SerializedName("likeCount")
    public int mLikeCount;

    @SerializedName("forwardCount")
    public int mForwardCount;

    @SerializedName("viewCount")
    public int mViewCount;

    @SerializedName("bgMusicUrl")
    public String mBgMusicUrl;

    @SerializedName("bgMusicVolume")
    public int mBgMusicVolume;

    @SerializedName("coverImage")
    public String mCoverImageUrl;

    @SerializedName("coverImageHD")
    public String mCoverImageHDUrl;

    @SerializedName("coverImageColor")
    public String mCoverImageColor;

    @SerializedName("coverBlurImage")
    public String mCoverBlurImageUrl;

    @SerializedName("sceneViews")
    public List<BaseSceneView> mSceneViews;

    @SerializedName("cdnDomains")
    public List<String> mCdnDomains;

    /**
     * These lists are unannotated, so Gson would bind them by field name; nothing in this class
     * fills them.
     */
    public List<CDNUrl> mBgMusicUrls;
    public List<CDNUrl> mCoverImageUrls;
    public List<CDNUrl> mCoverImageHDUrls;
    public List<CDNUrl> mCoverBlurImageUrls;
    public List<CDNUrl> mWaterMarkUrls;

    public long mLlsid;

    // LocalField
    @Expose(serialize = false, deserialize = false)
    public boolean mIsPlaceHolder;

    /**
     * Every other field stays at its default (null, 0 or false), so the flag alone tells this
     * instance apart from a parsed feed.
     */
    public static SeriesFeed createPlaceHolder() {
        SeriesFeed seriesFeed = new SeriesFeed();
        seriesFeed.mIsPlaceHolder = true;
        return seriesFeed;
    }
}

package com.kwai.cosmicvideo.model;

import com.velbeno.gifshow.model.CDNUrl;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One scene of a series: its type, background, text look and the video it may hold. The subclass
 * is chosen from "sceneType" by SceneViewTypeAdapter.
 */
public class BaseSceneView implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("sceneType")
    public int mSceneType;
    @SerializedName("bgImageType")
    public int mBgImageType;
    @SerializedName("bgImage")
    public String mBgImage;
    @SerializedName("bgColor")
    public String mBgColor;
    @SerializedName("watermark")
    public String mWaterMark;
    @SerializedName("textColor")
    public String mTextColor;
    @SerializedName("textAlign")
    public int mTextAlign;
    /** How long a scene without video stays before the next one, in ms. */
    @SerializedName("duration")
    public long mDuration;
    @SerializedName("photo")
    public CosmicVideoPhoto mCosmicVideoPhoto;
    public List<CDNUrl> mBgImageUrls;
    public List<String> mCdnUrlSet;
    @Expose(serialize = false, deserialize = false)
    public int mShowPosition;

    /** Keeps the series' CDN hosts and builds the background's address on each of them. */
    public void updateCdn(List<String> cdnDomains) {
        mCdnUrlSet = cdnDomains;
        mBgImageUrls = toCdnUrls(mBgImage, cdnDomains);
        if (mCosmicVideoPhoto != null) {
            mCosmicVideoPhoto.mCoverUrls = toCdnUrls(mCosmicVideoPhoto.mCoverUrl, cdnDomains);
        }
    }

    /** The url's path on every host, the given url first; empty without a url. */
    public static List<CDNUrl> toCdnUrls(String url, List<String> cdnDomains) {
        List<CDNUrl> urls = new ArrayList<>();
        if (TextUtils.isEmpty(url)) {
            return urls;
        }
        Uri uri = Uri.parse(url);
        urls.add(new CDNUrl(uri.getHost(), url));
        if (cdnDomains != null) {
            for (String domain : cdnDomains) {
                if (!domain.equals(uri.getHost())) {
                    String cdnUrl = domain + uri.getPath();
                    urls.add(new CDNUrl(domain, TextUtils.isEmpty(Uri.parse(cdnUrl).getScheme()) ? "http://" + cdnUrl : cdnUrl));
                }
            }
        }
        return urls;
    }
}

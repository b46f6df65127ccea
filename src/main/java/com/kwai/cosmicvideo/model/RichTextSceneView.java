/*
 * Scene model carrying rich-text title, body and an optional picture. After the superclass CDN
 * step, updatePicInfoUrls builds a CDNUrl per CDN host that differs from the picture's own host,
 * and prefixes a host-less picture URL with the first host.
 */
package com.kwai.cosmicvideo.model;

import com.velbeno.gifshow.model.CDNUrl;
import android.net.Uri;
import android.text.TextUtils;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RichTextSceneView extends BaseSceneView implements Serializable {

    private static final long serialVersionUID = 842737154666304968L;

    @SerializedName("picInfo")
    public PicInfo mPicInfo;

    @SerializedName("mediaType")
    public int mMediaType;

    @SerializedName("textTitle")
    public String mTextTitle;

    @SerializedName("mainText")
    public String mMainText;

    @Override
    public void updateCdn(List<String> cdnDomains) {
        // Must run before updatePicInfoUrls, which reads the inherited mCdnUrlSet field.
        super.updateCdn(cdnDomains);
        updatePicInfoUrls();
    }

    // Builds picture URLs on the other CDN hosts and makes a host-less picture URL absolute with the first one.
    private void updatePicInfoUrls() {
        // With no picture, an empty URL or no CDN hosts, nothing changes, and any earlier
        // mRichTextPictureUrls is kept.
        if (mPicInfo != null
                && !TextUtils.isEmpty(mPicInfo.mRichTextPictureUrl)
                && mCdnUrlSet != null
                && !mCdnUrlSet.isEmpty()) {
            Uri uri = Uri.parse(mPicInfo.mRichTextPictureUrl);
            final String path = uri.getPath();
            List<CDNUrl> images = Stream.of(mCdnUrlSet).filter((Predicate<String>) s -> {
                return !s.equals(uri.getHost());
            }).map((Function<String, CDNUrl>) s -> {
                String url = s + path;
                if (TextUtils.isEmpty(Uri.parse(url).getScheme())) {
                    url = "http://" + url;
                }
                return new CDNUrl(s, url);
            }).collect(Collectors.toList());

            mPicInfo.mRichTextPictureUrls = images;

            if (TextUtils.isEmpty(uri.getHost())) {
                mPicInfo.mRichTextPictureUrl = mCdnUrlSet.get(0) + mPicInfo.mRichTextPictureUrl;
                if (TextUtils.isEmpty(Uri.parse(mPicInfo.mRichTextPictureUrl).getScheme())) {
                    mPicInfo.mRichTextPictureUrl = "http://" + mPicInfo.mRichTextPictureUrl;
                }
            }
        }
    }

}

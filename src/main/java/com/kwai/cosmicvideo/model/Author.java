package com.kwai.cosmicvideo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A series author as the cv/ paths give it. */
public class Author implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("userId")
    public String mId;
    @SerializedName("nickname")
    public String mName;
    @SerializedName("icon")
    public String mAvatar;
    @SerializedName("description")
    public String mDescription;
    @SerializedName("isLiked")
    public boolean mIsLiked;
    @SerializedName("likedCount")
    public int mLikedCount;
    @SerializedName("seriesCount")
    public int mSeriesCount;
    /** A like made while logged out, kept on the device until a login syncs it. */
    @Expose(serialize = false, deserialize = false)
    public boolean mIsLocalLike;

    public boolean isLiked() {
        return mIsLiked || mIsLocalLike;
    }
}

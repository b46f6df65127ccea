/*
 * Minimal series state holding a like count and whether the series is liked, read from the keys
 * likeCount and isLiked.
 */
package com.kwai.cosmicvideo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SimpleSeriesFeed implements Serializable {
    private static final long serialVersionUID = 4051497934135966567L;

    @SerializedName("likeCount")
    public int mLikeCount;

    @SerializedName("isLiked")
    public boolean mIsLiked;
}

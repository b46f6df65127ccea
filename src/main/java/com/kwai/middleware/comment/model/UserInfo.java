package com.kwai.middleware.comment.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.Serializable;
import java.util.List;

/**
 * The author of a comment as the comment service sends it.
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("userId")
    public String userId;

    @SerializedName("nickname")
    public String name;

    @SerializedName("headUrls")
    public List<CDNUrl> headUrls;

    @SerializedName("follow")
    public int relation;
}
